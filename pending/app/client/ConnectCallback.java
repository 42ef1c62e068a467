/*
 * Finishes a connection attempt for a ServiceClient by reporting results to its
 * connectionProgressCallbacks.
 */
package app.client;

import android.os.Bundle;
import app.playservices.Account2;

/**
 * <p>连接回调处理实现
 * <p>处理连接结果以及服务不可用状态</p>
 */
public final class ConnectCallback extends ClientCallback {
    public final ServiceClient serviceClient;

    public ConnectCallback(ServiceClient client, int mode, Bundle extras) {
        // null is passed in place of extras, so the base class's non-zero path always builds its
        // Account2 with a null PendingIntent.
        super(client, mode, null);
        this.serviceClient = client;
    }

    @Override
    public final boolean checkPreconditions() {
        // Reports SUCCESS and returns true, so the base class never sends code 8 for this
        // callback.
        this.serviceClient.connectionProgressCallbacks.notifyConnectionResult(Account2.SUCCESS);
        return true;
    }

    @Override
    public final void deliverResult(Account2 result) {
        if (this.serviceClient.usesClientTelemetry() && ServiceClient.checkPackageAvailable(this.serviceClient)) {
            // Instead of reporting the failure, this branch starts a connection check with 16.
            ServiceClient.triggerConnectionCheck(this.serviceClient, 16);
        } else {
            this.serviceClient.connectionProgressCallbacks.notifyConnectionResult(result);
            // Otherwise the failure is reported and then stored as the client's last connection
            // result.
            this.serviceClient.setLastConnectionResult(result);
        }
    }
}
