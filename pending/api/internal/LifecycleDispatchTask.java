/*
 * Replays lifecycle calls to a LifecycleCallback, catching it up to the fragment's current state.
 * Any state above 0 first delivers the saved bundle stored under bundleKey, or null when no saved
 * state exists. Each threshold from 2 to 5 adds one further call in order, so a fragment at state
 * 3 receives three calls. The state is reread before each step.
 */
package api.internal;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleDispatchTask implements java.lang.Runnable {

  public final LifecycleFragment fragment;
  public final LifecycleCallback callback;
  public final String bundleKey;

  public LifecycleDispatchTask(LifecycleFragment fragment, LifecycleCallback callback,
      String str) {
    this.fragment = fragment;
    this.callback = callback;
    this.bundleKey = str;
  }

  @Override
  public final void run() {
    LifecycleFragment fragment = this.fragment;
    if (LifecycleFragment.getState(fragment) > 0) {
      this.callback.return__4(LifecycleFragment.getSavedInstanceState(fragment) != null ? LifecycleFragment.getSavedInstanceState(fragment)
          .getBundle(this.bundleKey) : null);
    }

    if (LifecycleFragment.getState(this.fragment) >= 2) {
      this.callback.data();
    }

    if (LifecycleFragment.getState(this.fragment) >= 3) {
      this.callback.do__3();
    }

    if (LifecycleFragment.getState(this.fragment) >= 4) {
      this.callback.switch__4();
    }

    if (LifecycleFragment.getState(this.fragment) >= 5) {
      this.callback.class__4();
    }

  }
}
