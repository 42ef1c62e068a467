/*
 * Extension operations on Sequence: the lazy ones such as map, filter and take only wrap the
 * receiver in a sequence class, while terminal ones such as toList, joinTo, indexOf and last walk
 * its iterator once.
 */
package sequence

fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
    return TransformingSequence(this, transform)
}
fun <T> Sequence<T>.contains(element: T): Boolean {
    return indexOf(element) >= 0
}

fun <T> Sequence<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return joinTo(
        StringBuilder(),
        separator,
        prefix,
        postfix,
        limit,
        truncated,
        transform
    ).toString()
}
fun <T : Any> Sequence<T?>.filterNotNull(): Sequence<T> {
    // The unchecked cast holds because every null element has been filtered out.
    return filterNot { it == null } as Sequence<T>
}
fun <T> Sequence<T>.filterNot(predicate: (T) -> Boolean): Sequence<T> {
    return FilteringSequence(this, false, predicate)
}

fun <T> Sequence<T>.take(n: Int): Sequence<T> {
    require(n >= 0) { "Requested element count $n is less than zero." }
    return when {
        n == 0 -> emptySequence()
        this is DropSequence<T> -> take(n)
        else -> TakeSequence(this, n)
    }
}
inline fun <T, R> Sequence<T>.transform(noinline transformer: (T) -> R): Sequence<R> {
    return ExtendedList(this, transformer)
}
fun <T> Sequence<T>.toList(): List<T> {
    // Zero or one element returns emptyList or listOf without allocating an ArrayList.
    return this.iterator().run {
        if (!hasNext()) emptyList()
        else {
            val first = next()
            if (!hasNext()) listOf(first)
            else ArrayList<T>().apply {
                add(first)
                while (hasNext()) {
                    add(next())
                }
            }
        }
    }
}
fun <T> Sequence<T>.firstOrNull(): T? {
    // Returns null both for an empty sequence and when the first element is itself null.
    return iterator().run { if (!hasNext()) null else next() }
}
fun <T, A : Appendable> Sequence<T>.joinTo(
    buffer: A,
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): A {
    buffer.append(prefix)
    var nothing = 0
    for (element in this) {
        // nothing counts the elements seen so far; with limit 2 and elements a, b, c, the third
        // element adds a separator and then breaks, and the check below appends truncated, giving
        // "a, b, ...".
        if (++nothing > 1) buffer.append(separator)
        if (limit < 0 || nothing <= limit) {
            buffer.appendElement(element, transform)
        } else break
    }
    if (limit in 0..(nothing - 1)) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}
inline fun <T> Sequence<T>.asIterable(): Iterable<T> {
    // Each iterator() call on the Iterable asks the sequence for a fresh iterator.
    return Iterable { iterator() }
}

inline fun <T> Sequence<T>.last(): T = iterator().run {
    if (!hasNext()) throw NoSuchElementException("Sequence is empty.")
    var last = next()
    while (hasNext()) last = next()
    last
}
inline fun <T, R : Any> Sequence<T>.mapNotNull(noinline transform: (T) -> R?): Sequence<R> {
    return TransformingSequence(this, transform).filterNotNull()
}
fun <T> Sequence<T>.indexOf(element: T): Int {
    var index = 0
    for (item in this) {
        // After Int.MAX_VALUE elements index wraps to a negative value, which is caught here
        // before it could be returned as a position.
        if (index < 0) throwIndexOverflow()
        if (element == item) return index
        index++
    }
    return -1
}

inline fun <T> Sequence<T>.filter(noinline predicate: (T) -> Boolean): Sequence<T> {
    return FilteringSequence(this, true, predicate)
}
