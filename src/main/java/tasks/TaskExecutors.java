package tasks;

import java.util.concurrent.Executor;

/**
 * Holds two shared executors so that callers need not create their own.
 */
public abstract class TaskExecutors {

    /** For running continuations on the main thread */
    public static final Executor mainThreadExecutor = new MainThreadExecutor();

    /** For running continuations directly on the thread which completed a Task */
    public static final Executor directExecutor = new DirectExecutor();
}
