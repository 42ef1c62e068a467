/*
 * Dispatcher that sends every block to one WorkerScheduler, built in the constructor from its pool
 * sizes, keep-alive and name. dispatch and dispatchYield both go through
 * WorkerScheduler.dispatchWithDefaults with a mask that selects the defaulted arguments, and they
 * differ in the tail-dispatch flag. dispatchTask passes a caller-chosen Limiter and flag straight
 * to scheduler.dispatch.
 */
package app.scheduler;

import context.ExecutionContext;

import task.cancel.Dispatcher;

public abstract class ScheduledDispatcher extends Dispatcher {
    public final int corePoolSize;
    public final int maxPoolSize;
    public final long keepAliveNanos;
    public final String schedulerName;
    /**
     * Public and not final, so the scheduler can be replaced after construction; each dispatch
     * call reads the field at that moment.
     */
    public WorkerScheduler scheduler;

    public ScheduledDispatcher(int corePoolSize, int maxPoolSize, long keepAliveNanos, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.keepAliveNanos = keepAliveNanos;
        this.schedulerName = schedulerName;
        // createScheduler reads the four final fields, so this call must come after they are
        // assigned; run earlier, it would get zero pool sizes and a null name.
        scheduler = createScheduler();
    }

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        // mask 6: task context and tail-dispatch flag take their defaults
        WorkerScheduler.dispatchWithDefaults(scheduler, block, null, false, 6, null);
    }

    @Override
    public void dispatchYield(ExecutionContext context, Runnable block) {
        // mask 2: only the task context takes its default
        WorkerScheduler.dispatchWithDefaults(scheduler, block, null, true, 2, null);
    }

    public final void dispatchTask(Runnable block, Limiter taskContext, boolean tailDispatch) {
        scheduler.dispatch(block, taskContext, tailDispatch);
    }

    public final WorkerScheduler createScheduler() {
        return new WorkerScheduler(corePoolSize, maxPoolSize, keepAliveNanos, schedulerName);
    }
}
