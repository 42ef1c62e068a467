/*
 * Client-side proxy: signIn writes the request and then the callback binder into one parcel and
 * sends it as transaction 12.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.ParcelHelper;
import app.ipc.RemoteProxy;

public final class SignInServiceProxy extends RemoteProxy {
    public SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(SignInRequest request, SignInCallbacks callbacks) throws RemoteException {
        Parcel parcel = this.obtainRequestParcel();
        ParcelHelper.writeParcelable(parcel, request);
        ParcelHelper.writeStrongInterface(parcel, callbacks);
        // Code 12 must match the service's dispatch for signIn.
        this.transact(12, parcel);
    }
}
