/*
 * Binder base class for a local service with an overridable dispatchTransaction. By default that
 * method returns false, which reports every call as unhandled until a subclass overrides it.
 */
package app.rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RpcStub extends Binder implements IInterface {
    public RpcStub(final String descriptor) {
        this.attachInterface(this, descriptor);
    }

    public boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply, final int flags) {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        // Codes above 0x00FFFFFF are left to Binder's own handling first. Smaller codes must carry
        // the matching interface token, or enforceInterface throws SecurityException before
        // dispatch.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return this.dispatchTransaction(code, data, reply, flags);
    }
}
