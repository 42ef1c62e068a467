/*
 * Binder interface with one call that sends a GetServiceRequest with callbacks.
 */
package app.client;

import android.os.IInterface;

public interface ServiceBroker extends IInterface {
    void requestService(GmsCallbacks callbacks, GetServiceRequest request);
}
