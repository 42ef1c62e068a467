/*
 * Runnable that an ExecutorCallbackHandler submits. When run, it reads the handler's listener
 * under the handler's lock and calls it with the task only if it is still set.
 */
package tasks;

public final class ListenerNotifier implements Runnable {

  public final Task task;
  public final ExecutorCallbackHandler holder;

  public ListenerNotifier(ExecutorCallbackHandler holder, Task task) {
    this.holder = holder;
    this.task = task;
  }

  @Override
  public final void run() {
    synchronized (ExecutorCallbackHandler.getLock(holder))
    {
      if (ExecutorCallbackHandler.getListener(holder) != null) {
        ExecutorCallbackHandler.getListener(holder).onComplete(task);
      }
    }
  }
}
