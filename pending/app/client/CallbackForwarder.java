/*
 * Adapts an ApiCallbacks object to the ClientCallbacksProvider interface by passing each onRequest
 * call straight to the wrapped callbacks.
 */
package app.client;

import api.internal.ApiCallbacks;
import app.playservices.Account2;

public final class CallbackForwarder implements ServiceClient.ClientCallbacksProvider {
    public final ApiCallbacks callbacks;

    public CallbackForwarder(ApiCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onRequest(Account2 request) {
        this.callbacks.onRequest(request);
    }
}
