package app.scheduler;

public final class Constants {
    /** The context of tasks that do not block: mode 0, nothing to do after a task. */
    public static final Limiter NonBlockingContext = new Limit(0);
}
