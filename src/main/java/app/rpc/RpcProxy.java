/*
 * Client proxy for a binder interface. Callers get a parcel from obtainRequestParcel, which
 * already carries the descriptor token that the stub side checks, then append arguments and pass
 * it to transact. transact consumes the request parcel and returns the reply for the caller to
 * read and recycle.
 */
package app.rpc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for proxies that send calls to a remote binder interface and return the reply.
 */
public abstract class RpcProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RpcProxy(final IBinder remote, final String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel obtainRequestParcel() {
        final Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public final Parcel transact(final int code, final Parcel parcel) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a two-way call that blocks until the reply is filled.
            // readException then rethrows any exception the remote side wrote into the reply.
            this.remote.transact(code, parcel, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            // On a runtime failure, the reply is recycled before rethrowing, because the caller
            // never receives it. The request parcel is recycled in every case by the finally
            // block.
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return reply;
    }
}
