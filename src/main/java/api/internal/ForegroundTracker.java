/*
 * Tracks whether the process is in the background and tells listeners when that changes. Creating
 * or resuming an activity sets inBackground to false; trim level 20 (TRIM_MEMORY_UI_HIDDEN) sets
 * it to true. Each flip uses compareAndSet, so listeners hear only real transitions. hasChecked
 * records that a lifecycle signal was seen, which lets checkBackground skip its importance query.
 * The listener list is only touched under the INSTANCE lock.
 */
package api.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import app.util.PlatformVersion;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
	public static final ForegroundTracker INSTANCE = new ForegroundTracker();
	public final ArrayList listeners;
	public final AtomicBoolean inBackground;
	public boolean registered;
	public final AtomicBoolean hasChecked;

	public ForegroundTracker() {
		inBackground = new AtomicBoolean();
		hasChecked = new AtomicBoolean();
		listeners = new ArrayList();
		registered = false;
	}

	public static ForegroundTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * The lock and the registered flag keep the callbacks from being registered twice, however
	 * often this is called.
	 */
	public static void register(Application app) {
		synchronized (INSTANCE) {
			if (INSTANCE.registered) return;

			app.registerActivityLifecycleCallbacks(INSTANCE);
			app.registerComponentCallbacks(INSTANCE);
			INSTANCE.registered = true;
		}
	}

	public boolean isInBackground() {
		return inBackground.get();
	}

	public void addListener(ForegroundListener listener) {
		synchronized (INSTANCE) {
			listeners.add(listener);
			return;
		}
	}

	@Override
	public final void onActivityCreated(Activity activity, Bundle bundle) {
		// compareAndSet succeeds only on a background-to-foreground change, so repeated activity
		// creation notifies listeners once.
		boolean isBackground = inBackground.compareAndSet(true, false);
		hasChecked.set(true);

		if (isBackground) {
			notifyListeners(false);
		}
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {}

	@Override
	public final void onActivityPaused(Activity activity) {}

	@Override
	public final void onActivityResumed(Activity activity) {
		boolean isBackground = inBackground.compareAndSet(true, false);
		hasChecked.set(true);

		if (isBackground) {
			notifyListeners(false);
			return;
		}
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

	@Override
	public final void onActivityStarted(Activity activity) {}

	@Override
	public final void onActivityStopped(Activity activity) {}

	@Override
	public final void onConfigurationChanged(Configuration config) {}

	@Override
	public final void onLowMemory() {}

	@Override
	public final void onTrimMemory(int level) {
		int valToCheck = 20;
		// Other trim levels do not change the tracked state.
		if (level != valToCheck) return;

		boolean wasBackground = inBackground.compareAndSet(false, true);
		if (wasBackground) {
			hasChecked.set(true);
			notifyListeners(true);
		}
	}

	public final void notifyListeners(boolean background) {
		// Listeners run while the INSTANCE lock is held, the same lock addListener uses, so the
		// list cannot change during the loop.
		synchronized (INSTANCE) {
			for (ForegroundListener listener : (ArrayList<ForegroundListener>) listeners) {
				listener.onForegroundChanged(background);
			}
		}
	}

	/**
	 * Before any lifecycle signal, it queries the process importance once (when the platform
	 * supports it). getAndSet lets only the first caller apply that result, and importance above
	 * 100 (IMPORTANCE_FOREGROUND) means background. On unsupported platforms it returns
	 * defaultValue.
	 */
	public boolean checkBackground(boolean defaultValue) {
		if (!hasChecked.get()) {
			if (!PlatformVersion.supportsMemoryState()) {
				return defaultValue;
			}

			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
			ActivityManager.getMyMemoryState(info);

			if (!hasChecked.getAndSet(true) && info.importance > 100) {
				inBackground.set(true);
			}
		}

		return isInBackground();
	}

	public static interface ForegroundListener {
		public abstract void onForegroundChanged(boolean newBackgroundState);
	}
}
