/*
 * Builds sequences from an iterator or from a seed and a next-value function; a null seed gives
 * EmptySequence.
 */
package sequence

fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return this as? ConstrainedSequence<T> ?: ConstrainedSequence(this)
}

inline fun <T> Iterator<T>.asSequence(): Sequence<T> {
    return Sequence { this }.constrainOnce()
}

fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> {
    return if (seed == null) {
        EmptySequence
    } else {
        Node(
            { seed },
            nextFunction
        )
    }
}
