/*
 * Runnable base that carries a submission time and the Limiter to notify; the no-argument form
 * uses time 0 and the non-blocking context.
 */
package app.scheduler;

/**
 * Represents a task to be scheduled
 */
public abstract class ScheduledTask implements Runnable {
    public long submissionTime;
    public Limiter taskHandle;

    public ScheduledTask(long submissionTime, Limiter taskHandle) {
        this.submissionTime = submissionTime;
        this.taskHandle = taskHandle;
    }

    public ScheduledTask() {
        this(0L, Constants.NonBlockingContext);
    }
}
