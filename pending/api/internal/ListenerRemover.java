/*
 * When any task completes, removes the stored TaskCompletionSource from the IndexWriter's
 * listeners, whatever the outcome, so success and failure clean up the same way.
 */
package api.internal;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskCompletionSource;

public final class ListenerRemover implements OnCompleteListener {
  public ListenerRemover(IndexWriter weakReference,
      TaskCompletionSource unregisterListenerMethod) {
    this.registry = weakReference;
    this.listenerKey = unregisterListenerMethod;
  }

  @Override
  public final void onComplete(Task task) {
    IndexWriter.getListeners(registry).remove(listenerKey);
  }

  public final IndexWriter registry;
  public final TaskCompletionSource listenerKey;
}
