/*
 * Executor that posts each command to a handler on the main looper, so the command runs later on
 * the main thread instead of the caller's.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import compat.MainHandler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

  public final Handler handler = new MainHandler(Looper.getMainLooper());

  @Override
  public final void execute(Runnable command) {
    handler.post(command);
  }
}
