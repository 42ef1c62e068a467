/*
 * Runs ApiManager.handleConnected on the handler looper when onConnected arrived from another
 * thread.
 */
package api.internal;

public final class DisconnectRunnable implements Runnable {
	public final ApiManager manager;

	public DisconnectRunnable(ApiManager mgr) {
		manager = mgr;
	}

	@Override
	public final void run() {
		ApiManager.markDisabledLater(manager);
	}
}
