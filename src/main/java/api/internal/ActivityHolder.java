/*
 * Holds an Activity that was checked non-null at construction, and offers type tests and casts.
 * Check isFragmentActivity before asFragmentActivity, because that cast throws ClassCastException
 * for a plain Activity.
 */
package api.internal;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.util3.Preconditions;

public class ActivityHolder {

  public final Object activity;

  public ActivityHolder(Activity activity) {
    Preconditions.checkNotNull(activity, "Activity must not be null");
    this.activity = activity;
  }

  public final FragmentActivity asFragmentActivity() {
    return (FragmentActivity) activity;
  }

  public final boolean isFragmentActivity() {
    return activity instanceof FragmentActivity;
  }

  public final Activity asActivity() {
    return (Activity) activity;
  }

  public final boolean isActivity() {
    return activity instanceof Activity;
  }

}
