package task.cancel;

import app.core2.Unit;

/**
 * Disposes the wrapped handle once cancellation is signalled.
 */
public final class DisposeOnCancel extends CancelHandler {
    public final DisposableHandle handle;

    public DisposeOnCancel(DisposableHandle disposableHandle) {
        this.handle = disposableHandle;
    }

    @Override
    public void onCancellation(Throwable cause) {
        this.handle.dispose();
    }

    /**
     * The argument must be a Throwable or null, otherwise the cast throws ClassCastException.
     */
    @Override
    public Object invoke(Object obj) {
        onCancellation((Throwable) obj);
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "DisposeOnCancel[" + this.handle + ']';
    }
}
