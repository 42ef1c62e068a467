package tasks;

import java.util.concurrent.Executor;

/**
 * Abstract read side of a task: completion state, result or exception, and registration of
 * completion listeners, optionally with the executor that runs them.
 */
public abstract class Task {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract Object getResult();

    public abstract Exception getException();

    public abstract Task addOnCompleteListener(OnCompleteListener listener);

    public abstract Task addOnCompleteListenerExecutor(Executor executor, OnCompleteListener listener);
}
