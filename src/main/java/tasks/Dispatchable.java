/*
 * Callback shape that CallbackQueue.drain invokes with the task being drained.
 */
package tasks;

public interface Dispatchable {

  void dispatch(Task taskState);
}
