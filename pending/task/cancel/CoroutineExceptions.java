package task.cancel;

import app.core2.Throwables;
import context.ExecutionContext;
import runtime.Platform;

public abstract class CoroutineExceptions {
    public static final Throwable combineExceptions(Throwable originalException, Throwable handlerException) {
        // Same instance means the handler rethrew its input; wrapping it would suppress an
        // exception into itself.
        if (originalException == handlerException) {
            return originalException;
        }
        // The handler's failure becomes the cause and the original exception is kept as
        // suppressed, so neither is lost.
        RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
        Throwables.addSuppressed(runtimeException, originalException);
        return runtimeException;
    }

    public static final void handleCoroutineException(ExecutionContext executionContext, Throwable exception) {
        try {
            // The context lookup is inside the try, so a failure there is also combined and
            // reported.
            ExceptionHandler exceptionHandler = (ExceptionHandler) executionContext.get(ExceptionHandler.Key);
            if (exceptionHandler != null) {
                exceptionHandler.handleException(executionContext, exception);
                return;
            }
        } catch (Throwable handlerException) {
            Platform.handleException(executionContext, combineExceptions(exception, handlerException));
            return;
        }
        // No handler in the context: fall back to the platform-wide handling
        Platform.handleException(executionContext, exception);
    }
}
