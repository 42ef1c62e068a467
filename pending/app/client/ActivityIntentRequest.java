/*
 * Runnable request that starts an activity for a result from the held Activity, tagging it with
 * the stored request code; a null intent makes run do nothing.
 */
package app.client;

import android.app.Activity;
import android.content.Intent;

public final class ActivityIntentRequest extends BaseRequest {

    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public ActivityIntentRequest(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        Intent current = intent;
        if (current != null) {
            activity.startActivityForResult(current, requestCode);
        }
    }
}
