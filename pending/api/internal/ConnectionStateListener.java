/*
 * Relays foreground changes from ForegroundTracker to the manager's handler as message 1 carrying
 * the boolean. The reconnect delay and timeout rescheduling are therefore updated on the looper
 * thread, not the caller's.
 */
package api.internal;

public final class ConnectionStateListener implements ForegroundTracker.ForegroundListener {
  public ConnectionStateListener(ApiConnectionManager manager) {
    this.apiManager = manager;
  }

  @Override
  public final void onForegroundChanged(boolean state) {
    ApiConnectionManager apiManager = this.apiManager;
    ApiConnectionManager.getHandler(apiManager).sendMessage(
        ApiConnectionManager.getHandler(apiManager).obtainMessage(1, Boolean.valueOf(state)));
  }

  public final ApiConnectionManager apiManager;
}
