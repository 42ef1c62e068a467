/*
 * Starts coroutines by building or taking a continuation, wrapping it with its interceptor, and
 * dispatching a Unit success result to run it. If any step throws, the error is delivered to the
 * completion continuation as a failure Result and then thrown again without a checked declaration.
 * launchCoroutine builds the coroutine from a two-argument function and a receiver; startCoroutine
 * resumes an existing continuation.
 */
package app.coroutines;

import app.continuation.Continuation;
import app.core2.Exceptions;
import app.core2.Result;
import app.core2.Unit;
import app.coroutine.CoroutineSuspendState;
import app.dispatch.Dispatcher;
import app.functions.Function1;
import app.functions.Function2;

/**
 * Helpers for starting coroutines: create, intercept and resume continuations.
 */
public abstract class ContinuationKt {
    public static void launchCoroutine$default(Function2 function2, Object obj, Continuation continuation, Function1 function1, int i, Object obj2) {
        // When mask bit 4 is set, the callback is replaced by null before delegating; other bits
        // are ignored.
        if ((i & 4) != 0) {
            function1 = null;
        }
        launchCoroutine(function2, obj, continuation, function1);
    }

    public static final void launchCoroutine(Function2 function2, Object obj, Continuation continuation, Function1 function1) {
        try {
            // The new coroutine completes into continuation; the Unit result is its first resume
            // value.
            Continuation intercepted = CoroutineSuspendState.intercepted(CoroutineSuspendState.createCoroutineUnintercepted(function2, obj, continuation));
            Result.Companion companion = Result.companion;
            Unit unit = Unit.INSTANCE;
            Dispatcher.dispatch(intercepted, Result.of(unit), function1);
        } catch (Throwable th) {
            // Failures while creating or dispatching go to the completion continuation and then
            // propagate to the caller.
            resumeWithException(continuation, th);
        }
    }

    public static final void startCoroutine(Continuation continuation, Continuation continuation2) {
        try {
            Continuation intercepted = CoroutineSuspendState.intercepted(continuation);
            Result.Companion companion = Result.companion;
            Unit unit = Unit.INSTANCE;
            // Uses the defaulting overload with mask 2 and no callback.
            Dispatcher.dispatch$default(intercepted, Result.of(unit), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(continuation2, th);
        }
    }

    public static final void resumeWithException(Continuation continuation, Throwable th) {
        try {
            Result.Companion companion = Result.companion;
            // The failure is reported first and th is then rethrown; if resumeWith itself throws,
            // that exception propagates instead of th.
            continuation.resumeWith(Result.of(Exceptions.createFailure(th)));
            throw th;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so checked throwables escape without a throws clause;
        // the RuntimeException return type only lets callers write throw, and the method never
        // returns normally.
        throw (T) thrown;
    }
}
