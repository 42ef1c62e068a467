package app.coroutines

import app.core2.Exceptions
import app.core2.Outcome
import app.coroutine.CoroutineSuspendState
import app.functions.Function2
import task.cancel.CompletedExceptionally
import task.cancel.ResultMarkers
import app.intercept.AnnotationData
import app.scope.CancelTask
import app.scope.ThreadContexts
import app.continuation.Continuation

/**
 * Executes a function and returns its result or indicates if it has suspended.
 *
 * @param cancellationToken The scope that is completed with the result of the operation.
 * @param initialInput The value passed to the operation as its first argument.
 * @param operation The function representing the work to be done.
 * @return The completed result, or `COROUTINE_SUSPENDED` if the work is paused or the scope has not completed yet.
 * @throws Throwable The exception the scope completed with.
 */
fun invokeWithResult(
    cancellationToken: CancelTask,
    initialInput: Any?,
    operation: Function2<Any?, CancelTask, Any?>,
): Any? {
    // A throw from the operation is turned into a failed result, so the scope completes with the
    // failure instead of the exception escaping here.
    val result = try {
        operation.invoke(initialInput, cancellationToken)
    } catch(executionError: Throwable) {
        CompletedExceptionally(executionError)
    }

    // On suspension the scope is not completed; the result arrives later.
    if (result === CoroutineSuspendState.coroutineSuspended()) {
        return CoroutineSuspendState.coroutineSuspended()
    }

    val finalState = cancellationToken.completeWith(result)

    return when {
        // The scope did not finish yet, so the caller sees a suspension.
        finalState === ResultMarkers.NO_RESULT -> CoroutineSuspendState.coroutineSuspended()
        finalState is CompletedExceptionally -> throw finalState.cause
        else -> ResultMarkers.unwrap(finalState)
    }
}

/**
 * Invokes a function and reports its outcome to a continuation.
 *
 * @param function The function to execute.
 * @param payload The data to provide to the function.
 * @param continuation The callback that will receive the outcome of the operation.
 */
fun startInvocation(
    function: Function2<Any?, Continuation<Any?>, Any?>,
    payload: Any?,
    continuation: Continuation<Any?>,
) {
    val wrappedContinuation = AnnotationData.intercepted(continuation)

    val outcome = try {
        val scope = continuation.getContext()
        // The scope's thread context is installed only for the call and is restored in the finally
        // block even if the function throws.
        val contextEditor = ThreadContexts.update(scope, null as Any?)
        try {
            function.invoke(payload, wrappedContinuation)
        } finally {
            ThreadContexts.restore(scope, contextEditor)
        }
    } catch(failure: Throwable) {
        // A failure is delivered to the continuation instead of thrown. The early return keeps it
        // from being resumed a second time.
        wrappedContinuation.resumeWith(Outcome.of(Exceptions.wrap(failure)))
        return
    }

    // A suspended function resumes the continuation itself later.
    if (outcome !== CoroutineSuspendState.coroutineSuspended()) {
        wrappedContinuation.resumeWith(Outcome.of(outcome))
    }
}
