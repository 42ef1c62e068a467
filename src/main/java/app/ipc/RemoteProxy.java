package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for proxies that send calls to a remote binder interface.
 */
public abstract class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    /**
     * Writes the token first so the receiving stub's enforceInterface accepts the call. Callers
     * append arguments after it.
     */
    public final Parcel obtainRequestParcel() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Takes ownership of obj and recycles it even on failure. The reply is only used to rethrow an
     * exception sent back by the remote side.
     */
    public final void transact(final int what, final Parcel obj) throws RemoteException {
        final Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(what, obj, obtain, 0);
            obtain.readException();
        }
        finally {
            obj.recycle();
            obtain.recycle();
        }
    }

    // Sends the given transaction code, one-way
    public final void transactOneWay(final int what, final Parcel obj) {
        try {
            try {
                // One-way, so no reply parcel is passed. obj is recycled whether or not transact
                // succeeds.
                this.remote.transact(what, obj, null, IBinder.FLAG_ONEWAY);
            }
            finally {
                obj.recycle();
            }
        } catch (Throwable thrown) {
            // RemoteException escapes unchecked here, although the method declares nothing.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
