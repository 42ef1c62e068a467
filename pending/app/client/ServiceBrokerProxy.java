/*
 * Client-side proxy that marshals a requestService call into a Parcel and sends it through the
 * wrapped IBinder. It then checks the reply for an exception reported by the remote side.
 */
package app.client;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceBrokerProxy implements ServiceBroker {

    public final IBinder remote;

    public ServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void requestService(GmsCallbacks callbacks, GetServiceRequest request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                if (request != null) {
                    // The leading 1 or 0 tells the receiver whether a request object follows.
                    data.writeInt(1);
                    ConnectionResponseCreator.writeResponse(request, data, 0);
                } else {
                    data.writeInt(0);
                }

                // Flags 0 makes this a blocking call, so the reply is filled before readException
                // rethrows any exception recorded remotely.
                this.remote.transact(46, data, reply, 0);
                reply.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves unchanged and unwrapped.
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
