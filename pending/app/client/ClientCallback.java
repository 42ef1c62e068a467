/*
 * Decides what to do with a finished call from statusCode and passes the outcome to subclasses. A
 * status of 0 first runs checkPreconditions. When that fails, or when the status is non-zero, the
 * client is set to state 1 with no service, and deliverResult gets an Account2.
 */
package app.client;

import android.app.PendingIntent;
import android.os.Bundle;
import app.playservices.Account2;

/**
 * <p>客户端回调基类
 * <p>根据结果码更新客户端状态，并将连接结果交给子类处理</p>
 */
public abstract class ClientCallback extends ApiResultCallback {
    public final ServiceClient client;
    public final int statusCode;
    public final Bundle extras;

    public ClientCallback(ServiceClient client, int mode, Bundle extras) {
        super(client, Boolean.TRUE);
        this.client = client;
        this.statusCode = mode;
        this.extras = extras;
    }

    @Override
    public final void resetState() {
    }

    @Override
    public final void execute(Object result) {
        // With status 0 and checkPreconditions returning true, nothing else happens here; the
        // subclass has already acted.
        if (this.statusCode == 0) {
            if (!this.checkPreconditions()) {
                ServiceClient.setStateWithoutService(this.client, 1, (Object) null);
                // A failed precondition reports code 8 with no PendingIntent.
                this.deliverResult(new Account2(8, (PendingIntent) null));
            }
        } else {
            ServiceClient.setStateWithoutService(this.client, 1, (Object) null);
            Bundle extras = this.extras;
            // The PendingIntent comes from extras under the key "pendingIntent", and is null when
            // extras is null; the Account2 carries the original statusCode.
            PendingIntent pendingIntent = extras != null ? (PendingIntent) extras.getParcelable("pendingIntent") : null;
            this.deliverResult(new Account2(this.statusCode, pendingIntent));
        }
    }

    public abstract boolean checkPreconditions();

    public abstract void deliverResult(Account2 result);
}
