/*
 * Binder stub for a second remote interface, built on the same superclass as DynamiteLoaderProxy
 * and following its steps. It fills the request parcel from abstract__4() and sends it with a code
 * through instanceof__5. It then rebuilds a wrapper from the reply's strong binder and recycles
 * the reply. Both methods share one argument layout and differ only in their code.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderV2Proxy extends u30d0u30df.instanceof__2 {

    public DynamiteLoaderV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    /**
     * Writes the context wrapper, module id, minimum version and cursor wrapper in that order,
     * then sends them with code 2.
     */
    public final u30b6u30a2.instanceof__2 loadModuleV2(u30b6u30a2.instanceof__2 context, String moduleId, int minimumVersion, u30b6u30a2.instanceof__2 cursor) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = abstract__4();
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, context);
        obtainAndWriteInterfaceToken.writeString(moduleId);
        obtainAndWriteInterfaceToken.writeInt(minimumVersion);
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, cursor);
        Parcel parcelTransactAndReadExceptionReturnVoid = instanceof__5(2, obtainAndWriteInterfaceToken);
        u30b6u30a2.instanceof__2 asInterface = u30b6u30a2.instanceof__2.instanceof__3.abstract__4(parcelTransactAndReadExceptionReturnVoid.readStrongBinder());
        parcelTransactAndReadExceptionReturnVoid.recycle();
        return asInterface;
    }

    /**
     * Builds exactly the same request as loadModuleV2; only code 3 selects a different remote
     * method, so that number is the sole thing telling the two calls apart.
     */
    public final u30b6u30a2.instanceof__2 loadModuleV2WithFallback(u30b6u30a2.instanceof__2 context, String moduleId, int minimumVersion, u30b6u30a2.instanceof__2 cursor) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = abstract__4();
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, context);
        obtainAndWriteInterfaceToken.writeString(moduleId);
        obtainAndWriteInterfaceToken.writeInt(minimumVersion);
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, cursor);
        Parcel parcelTransactAndReadExceptionReturnVoid = instanceof__5(3, obtainAndWriteInterfaceToken);
        u30b6u30a2.instanceof__2 asInterface = u30b6u30a2.instanceof__2.instanceof__3.abstract__4(parcelTransactAndReadExceptionReturnVoid.readStrongBinder());
        parcelTransactAndReadExceptionReturnVoid.recycle();
        return asInterface;
    }
}
