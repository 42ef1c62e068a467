/*
 * Queue entry that, when dispatched, hands the listener call to its executor as a
 * ListenerNotifier. The shared lock and the two static accessors let that notifier check the
 * listener again before calling it.
 */
package tasks;

import java.util.concurrent.Executor;

public final class ExecutorCallbackHandler implements Dispatchable {

    public final Object lock = new Object();

    public final Executor executor;
    public OnCompleteListener listener;

    public ExecutorCallbackHandler(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public static OnCompleteListener getListener(ExecutorCallbackHandler handler) {
        return handler.listener;
    }

    public static Object getLock(ExecutorCallbackHandler handler) {
        return handler.lock;
    }

    @Override
    public final void dispatch(Task task) {
       // A null listener means there is nothing to notify, so no work is submitted to the
       // executor.
       synchronized (lock) {
         if (listener == null) {
           return;
         }
       }

        executor.execute(new ListenerNotifier(this, task));
    }
}
