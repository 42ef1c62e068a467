package tasks;

/**
 * Callback that receives the finished Task, on whatever thread its executor supplies.
 */
public interface OnCompleteListener {

  /** Called when the Task completes. */
  void onComplete(Task task);
}
