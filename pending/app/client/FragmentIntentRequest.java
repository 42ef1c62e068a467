package app.client;

import android.content.Intent;

import api.internal.FragmentHost;

public final class FragmentIntentRequest extends BaseRequest {

    public final Intent intent;
    public final FragmentHost fragment;
    private final int requestCode;

    public FragmentIntentRequest(Intent intent, FragmentHost fragment, int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    /**
     * Does nothing when intent is null; otherwise it starts with the given request code.
     */
    @Override
    public final void run() {
        Intent current = intent;
        if (current != null) {
            fragment.startActivityForResult(current, requestCode);
        }
    }
}
