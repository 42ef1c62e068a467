package app.client;

import android.content.Intent;

import api.internal.FragmentHost;

public final class FragmentIntentRequest extends BaseRequest {

    public final Intent intent;
    public final FragmentHost fragment;

    public FragmentIntentRequest(Intent intent, FragmentHost fragment, int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
    }

    /**
     * Does nothing when intent is null; otherwise it always starts with request code 2.
     */
    @Override
    public final void run() {
        Intent current = intent;
        if (current != null) {
            fragment.startActivityForResult(current, 2);
        }
    }
}
