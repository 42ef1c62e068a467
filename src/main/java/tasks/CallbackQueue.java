/*
 * Serializes a task's callbacks: enqueue adds them under the lock, and drain runs them one at a
 * time, with only one thread draining at once.
 */
package tasks;

import java.util.ArrayDeque;
import java.util.Queue;

public final class CallbackQueue {

  public Queue<Dispatchable> queue;
  public boolean running;
  public final Object lock = new Object();

  public final void drain(Task task) {
    Dispatchable callback;
    synchronized (lock) {
      if (queue == null || running) {
        // Nothing queued yet, or another thread is already draining.
        return;
      }
      running = true;
    }

    // Each callback is polled under the lock but run outside it, so callbacks enqueued mid-drain
    // are picked up by this same loop.
    while (true) {
      synchronized (lock) {
        callback = queue.poll();
        if (callback == null) {
          running = false;
          return;
        }
      }
      callback.dispatch(task);
    }
  }

  public final void enqueue(Dispatchable callback) {
    synchronized (lock) {
      if (queue == null) {
        queue = new ArrayDeque<>();
      }
      queue.add(callback);
    }
  }
}
