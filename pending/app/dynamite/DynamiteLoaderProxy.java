/*
 * Client-side stub that turns each method call into a request Parcel for a remote IBinder, then
 * turns the reply back into a value. Every method follows the same steps. It takes a request
 * parcel from abstract__4() and writes the arguments. It hands that parcel to instanceof__5
 * together with an integer code unique to the method. It reads one result from the returned parcel
 * and recycles that reply. Results are either an int or a u30b6u30a2.instanceof__2 rebuilt from a
 * strong binder. RemoteException from the inherited calls reaches the caller unchanged.
 */
package app.dynamite;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends u30d0u30df.instanceof__2 {

    public DynamiteLoaderProxy(IBinder iBinder) {
        // The binder and a fixed descriptor string both go to the superclass; this class declares
        // no fields, so all methods share only what the superclass holds.
        super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }

    /**
     * Writes a wrapper, the module name, the version and a second wrapper, in that order, and
     * sends them with code 8. Parcel data is read back in the order it was written, so reordering
     * these writes changes what the receiving side sees.
     */
    public final u30b6u30a2.instanceof__2 loadModuleWithCallback(u30b6u30a2.instanceof__2 objectWrapper, String moduleName, int version, u30b6u30a2.instanceof__2 objectWrapper2) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = abstract__4();
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, objectWrapper);
        obtainAndWriteInterfaceToken.writeString(moduleName);
        obtainAndWriteInterfaceToken.writeInt(version);
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, objectWrapper2);
        Parcel parcelTransactAndReadExceptionReturnVoid = instanceof__5(8, obtainAndWriteInterfaceToken);
        // The reply's strong binder is turned back into a wrapper by the nested
        // instanceof__3.abstract__4 factory; every method returning a wrapper does the same.
        u30b6u30a2.instanceof__2 asInterface = u30b6u30a2.instanceof__2.instanceof__3.abstract__4(parcelTransactAndReadExceptionReturnVoid.readStrongBinder());
        // The reply is recycled only after its value has been read, because a recycled Parcel goes
        // back to the pool and must not be read again.
        parcelTransactAndReadExceptionReturnVoid.recycle();
        return asInterface;
    }

    /**
     * Same layout as loadModuleWithCallback without the trailing wrapper, sent with code 4.
     */
    public final u30b6u30a2.instanceof__2 loadModule(u30b6u30a2.instanceof__2 objectWrapper, String moduleName, int version) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = abstract__4();
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, objectWrapper);
        obtainAndWriteInterfaceToken.writeString(moduleName);
        obtainAndWriteInterfaceToken.writeInt(version);
        Parcel parcelTransactAndReadExceptionReturnVoid = instanceof__5(4, obtainAndWriteInterfaceToken);
        u30b6u30a2.instanceof__2 asInterface = u30b6u30a2.instanceof__2.instanceof__3.abstract__4(parcelTransactAndReadExceptionReturnVoid.readStrongBinder());
        parcelTransactAndReadExceptionReturnVoid.recycle();
        return asInterface;
    }

    /**
     * The only call without arguments: the bare parcel from abstract__4() goes straight out with
     * code 6, and the reply holds a single int.
     */
    public final int getLoaderVersion() throws RemoteException {
        Parcel parcelTransactAndReadExceptionReturnVoid = instanceof__5(6, abstract__4());
        int i = parcelTransactAndReadExceptionReturnVoid.readInt();
        parcelTransactAndReadExceptionReturnVoid.recycle();
        return i;
    }

    /**
     * The boolean is written through u30d0u30df.new__2.new__4 rather than a Parcel method, so its
     * encoding is whatever that helper writes; code 3 returns a plain int.
     */
    public final int getModuleVersionWithFlag(u30b6u30a2.instanceof__2 objectWrapper, String moduleName, boolean flag) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = abstract__4();
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, objectWrapper);
        obtainAndWriteInterfaceToken.writeString(moduleName);
        u30d0u30df.new__2.new__4(obtainAndWriteInterfaceToken, flag);
        Parcel parcelTransactAndReadExceptionReturnVoid = instanceof__5(3, obtainAndWriteInterfaceToken);
        int i = parcelTransactAndReadExceptionReturnVoid.readInt();
        parcelTransactAndReadExceptionReturnVoid.recycle();
        return i;
    }

    /**
     * The argument layout matches loadModule exactly; only the code differs (2 instead of 4), so
     * swapping the two codes would reach the other remote method with identical arguments.
     */
    public final u30b6u30a2.instanceof__2 loadModuleLocal(u30b6u30a2.instanceof__2 objectWrapper, String moduleName, int version) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = abstract__4();
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, objectWrapper);
        obtainAndWriteInterfaceToken.writeString(moduleName);
        obtainAndWriteInterfaceToken.writeInt(version);
        Parcel parcelTransactAndReadExceptionReturnVoid = instanceof__5(2, obtainAndWriteInterfaceToken);
        u30b6u30a2.instanceof__2 asInterface = u30b6u30a2.instanceof__2.instanceof__3.abstract__4(parcelTransactAndReadExceptionReturnVoid.readStrongBinder());
        parcelTransactAndReadExceptionReturnVoid.recycle();
        return asInterface;
    }

    /**
     * The boolean goes through the same helper as in getModuleVersionWithFlag and is followed by a
     * long rather than an int; sent with code 7.
     */
    public final u30b6u30a2.instanceof__2 loadModuleWithLong(u30b6u30a2.instanceof__2 objectWrapper, String moduleName, boolean localHint, long imageData) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = abstract__4();
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, objectWrapper);
        obtainAndWriteInterfaceToken.writeString(moduleName);
        u30d0u30df.new__2.new__4(obtainAndWriteInterfaceToken, localHint);
        obtainAndWriteInterfaceToken.writeLong(imageData);
        Parcel parcelTransactAndReadExceptionReturnVoid = instanceof__5(7, obtainAndWriteInterfaceToken);
        u30b6u30a2.instanceof__2 asInterface = u30b6u30a2.instanceof__2.instanceof__3.abstract__4(parcelTransactAndReadExceptionReturnVoid.readStrongBinder());
        parcelTransactAndReadExceptionReturnVoid.recycle();
        return asInterface;
    }

    /**
     * Same arguments as getModuleVersionWithFlag but sent with code 5; both read one int from the
     * reply.
     */
    public final int getModuleFlag(u30b6u30a2.instanceof__2 objectWrapper, String moduleName, boolean localHint) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = abstract__4();
        u30d0u30df.new__2.final__4(obtainAndWriteInterfaceToken, objectWrapper);
        obtainAndWriteInterfaceToken.writeString(moduleName);
        u30d0u30df.new__2.new__4(obtainAndWriteInterfaceToken, localHint);
        Parcel parcelTransactAndReadExceptionReturnVoid = instanceof__5(5, obtainAndWriteInterfaceToken);
        int i = parcelTransactAndReadExceptionReturnVoid.readInt();
        parcelTransactAndReadExceptionReturnVoid.recycle();
        return i;
    }
}
