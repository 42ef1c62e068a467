package task.cancel;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import context.ExecutionContext;

/**
 * Static facade only: every method forwards its arguments unchanged to CancellableImpl or
 * FutureCanceller and adds no logic, so behaviour changes belong in those classes.
 */
public abstract class CancellableKt {
    public static NamespaceResolver dispatch(TaskState state, int i, Object obj) {
        return CancellableImpl.dispatch(state, i, obj);
    }

    public static final void complete(ExecutionContext executionContext) {
        CancellableImpl.complete(executionContext);
    }

    /**
     * The int and Object arguments are passed through untouched; their meaning is defined by
     * CancellableImpl.
     */
    public static void cancelInternal(ExecutionContext executionContext, CancellationException cancellationException, int i, Object obj) {
        CancellableImpl.cancelInternal(executionContext, cancellationException, i, obj);
    }

    public static final NamespaceResolver createState(TaskState state) {
        return CancellableImpl.createState(state);
    }

    public static final void cancel(ExecutionContext executionContext, CancellationException cancellationException) {
        CancellableImpl.cancel(executionContext, cancellationException);
    }

    public static final void handleCancel(TaskState state) {
        CancellableImpl.handleCancel(state);
    }

    /**
     * This is the only method here that routes to FutureCanceller instead of CancellableImpl.
     */
    public static final void cancelFuture(FutureOwner futureOwner, Future future) {
        FutureCanceller.cancel(futureOwner, future);
    }
}
