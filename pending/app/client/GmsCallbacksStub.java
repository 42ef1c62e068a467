/*
 * Receives incoming binder transactions under a fixed interface descriptor and turns them into
 * calls on the abstract GmsCallbacks methods that a subclass implements. Each transaction code
 * selects which arguments are read from the parcel and which method is called.
 */
package app.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.rpc.ParcelUtils;
import app.rpc.RpcStub;

public abstract class GmsCallbacksStub extends RpcStub implements GmsCallbacks {

    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes 1 and 3 read a status, a binder and a parcelable. Code 2 reads a status and a
        // Bundle. In each case validateEnd runs before dispatch.
        switch(code) {
            case 1: {
                int status = data.readInt();
                IBinder binder = data.readStrongBinder();
                Bundle params =
                        (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.validateEnd(data);
                this.onPostInit(status, binder, params);
                break;
            }
            case 2: {
                int status = data.readInt();
                Bundle paramsEx =
                        (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.validateEnd(data);
                this.onStatus(status, paramsEx);
                break;
            }
            case 3: {
                int status = data.readInt();
                IBinder binder = data.readStrongBinder();
                ConnectionResponse connectionResponse =
                        (ConnectionResponse) ParcelUtils.readParcelable(data, ConnectionResponse.CREATOR);
                ParcelUtils.validateEnd(data);
                this.onResult(status, binder, connectionResponse);
                break;
            }
            default:
                // Unknown codes return false without writing a reply.
                return false;
        }

        reply.writeNoException();
        return true;
    }
}
