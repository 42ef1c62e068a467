/*
 * Binder base class for a local service. The constructor registers this object under the
 * descriptor, and onTransact checks each call and then hands it to the subclass's
 * dispatchTransaction.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends Binder implements IInterface {
    public ServiceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    // Handles a call once the interface token has been checked
    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags);

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0x00FFFFFF lie past Binder's last user transaction code, so Binder's
        // built-in handling runs first. System codes it does not handle still reach
        // dispatchTransaction. User codes must carry the matching interface token, or
        // enforceInterface throws SecurityException.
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
