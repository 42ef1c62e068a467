/*
 * Adapts ClientCallbacks to ServiceClient.ServiceCallbacks by passing each connection error code
 * and connected Bundle straight through to the wrapped object.
 */
package app.client;

import android.os.Bundle;

import api.internal.ClientCallbacks;

public final class CallbackAdapter implements ServiceClient.ServiceCallbacks {
    public final ClientCallbacks callbacks;

    public CallbackAdapter(ClientCallbacks proxyCallback) {
        callbacks = proxyCallback;
    }

    @Override
    public final void onConnectionError(int i) {
        this.callbacks.onConnectionError(i);
    }

    @Override
    public final void onConnected2(Bundle value) {
        this.callbacks.onConnected2(value);
    }
}
