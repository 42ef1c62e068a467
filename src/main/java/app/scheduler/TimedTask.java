/*
 * ScheduledTask that runs a wrapped block and then releases its Limiter.
 */
package app.scheduler;

import kotlinx.coroutines.DebugStringsKt;

public final class TimedTask extends ScheduledTask {
    public final Runnable block;

    public TimedTask(Runnable block, long submissionInstant, Limiter taskHandle) {
        super(submissionInstant, taskHandle);
        this.block = block;
    }

    @Override
    public void run() {
        // The finally block releases the handle even when the block throws, so the limiter hears
        // of every finished run; the exception still propagates to the caller.
        try {
            block.run();
        } finally {
            taskHandle.release();
        }
    }

    @Override
    public String toString() {
        return "Task[" + DebugStringsKt.getClassSimpleName(block) + "@" + DebugStringsKt.getHexAddress(block) + ", "
                + submissionTime + ", " + taskHandle + "]";
    }
}
