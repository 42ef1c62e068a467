/*
 * Singleton LimitedDispatcher that routes every block onto the shared default scheduler with the
 * blocking context, and uses the tail-dispatch flag to mark yields. A parallelism request at or
 * above the pool maximum returns this dispatcher itself.
 */
package app.scheduler;

import concurrency.Require;

import context.ExecutionContext;

import task.cancel.LimitedDispatcher;

public final class TaskDispatcher extends LimitedDispatcher {
    public static final TaskDispatcher INSTANCE = new TaskDispatcher();

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        Schedulers.DEFAULT.dispatchTask(block, Constants.BlockingContext, false);
    }

    @Override
    public void dispatchYield(ExecutionContext context, Runnable block) {
        Schedulers.DEFAULT.dispatchTask(block, Constants.BlockingContext, true);
    }

    @Override
    public LimitedDispatcher limitedParallelism(int parallelism) {
        Require.checkParallelism(parallelism);
        // No wrapper is built for a cap at or above Constants.MaxPoolSize; for example, asking for
        // exactly MaxPoolSize returns INSTANCE.
        if (parallelism >= Constants.MaxPoolSize) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }
}
