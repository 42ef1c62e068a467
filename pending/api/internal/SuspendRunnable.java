/*
 * Carries a suspension cause to the handler thread, where it reaches onDisconnected through
 * ApiManager.someUnused.
 */
package api.internal;

public final class SuspendRunnable implements Runnable {
	public final ApiManager manager;
	public final int suspendCause;

	public SuspendRunnable(ApiManager mgr, int cause) {
		this.manager = mgr;
		this.suspendCause = cause;
	}

	@Override
	public final void run() {
		ApiManager.someUnused(manager, suspendCause);
	}
}
