// ContinuationImpl and its relatives are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Returns the continuation wrapped by its context's interceptor when it is a ContinuationImpl;
 * otherwise it returns the continuation unchanged.
 */
fun <T> interceptContinuation(
    continuation: Continuation<T>): Continuation<T> {
    return (continuation as? ContinuationImpl)?.intercepted() as Continuation<T>? ?: continuation
}

/**
 * Builds a coroutine that has not started yet from a suspending extension lambda and its receiver.
 * Resuming the returned continuation with Unit runs the body, whose outcome goes to continuation.
 * The result is not intercepted.
 */
fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    continuation: Continuation<T>): Continuation<Unit> {
    // Debug probes may wrap the completion here, and the returned value is used as the completion
    // for every case below.
    val probeContinuation = probeCoroutineCreated(continuation)
    // Compiled suspend lambdas extend BaseContinuationImpl and build a fresh state machine with
    // create. Other function objects need the hand-written state machine below.
    return if (this is BaseContinuationImpl)
        create(receiver, probeContinuation)
    else {
        val context = probeContinuation.context
        // RestrictedContinuationImpl is for an empty context only. Otherwise ContinuationImpl
        // keeps the context so it can be intercepted.
        if (context === EmptyCoroutineContext)
            object: RestrictedContinuationImpl(probeContinuation as Continuation<Any?>) {
                // State 0 starts the lambda on the first resume and state 1 passes on its result
                // after it suspended. Any later resume fails.
                private var label = 0

                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            // The label advances before the call, so a resume after suspension
                            // lands in state 1.
                            label = 1
                            // A failure the coroutine was resumed with is rethrown before the body
                            // runs. The lambda is then called as a plain two-argument function,
                            // with this as its continuation.
                            result.getOrThrow()
                            (this@createCoroutine as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            // Returns the lambda's final value to the completion, or rethrows its
                            // failure.
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        else
            object: ContinuationImpl(probeContinuation as Continuation<Any?>, context) {
                private var label = 0

                /**
                 * This mirrors the restricted machine above; the only difference is that the
                 * context is kept.
                 */
                override fun invokeSuspend(result: Result<Any?>): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            result.getOrThrow()
                            (this@createCoroutine as Function2<R, Continuation<Any?>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            result.getOrThrow()
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
    }
}
