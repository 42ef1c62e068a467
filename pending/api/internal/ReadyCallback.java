/*
 * Takes the client's availability signal, which releaseAll asks for, and posts an
 * AvailableRunnable to the manager's handler so the follow-up runs on that thread.
 */
package api.internal;

import android.os.Handler;

import app.client.ServiceClient;

public final class ReadyCallback implements ServiceClient.ConnectionRetryHandler {

	public final ApiManager manager;

	public ReadyCallback(ApiManager mgr) {
		manager = mgr;
	}

	@Override
	public final void onAvailable() {
		Handler handler = ApiConnectionManager.getHandler(manager.client);
		AvailableRunnable runnable = new AvailableRunnable(this);
		handler.post(runnable);
	}
}
