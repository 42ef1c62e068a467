/*
 * Bundles the parameters of a service request sent to the broker. The constructor replaces a null
 * scope array, extras bundle or feature array with an empty default, and writing to a parcel is
 * left to ConnectionResponseCreator.writeResponse. Fields other than version and connectionType
 * stay mutable, so callers such as getRemoteService fill them in after construction.
 */
package app.client;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.parcel.ParcelableBase;
import app.playservices.ApiFeature;

import com.google.android.gms.common.api.Scope;

public class ServiceRequest extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<ServiceRequest> CREATOR = new ConnectionResponseCreator();
    public static final Scope[] DEFAULT_SCOPES = new Scope[0];
    public static final ApiFeature[] EMPTY_CLIENTS = new ApiFeature[0];
    public final int version;
    public final int connectionType;
    public int clientVersion;
    public String packageName;
    public Account account;
    public IBinder callbackBinder;
    public Scope[] scopes;
    public Bundle extras;
    public ApiFeature[] clients;
    public ApiFeature[] sharedClients;
    public boolean useInterface;
    public int requestId;
    public boolean hasDelegate;
    public String clientPackage;

    public ServiceRequest(int version, int connectionType, int clientVersion, String packageName, IBinder callbackBinder,
            Scope[] scopes, Bundle extras, Account account, ApiFeature[] clients, ApiFeature[] sharedClients,
            boolean useInterface, int requestId, boolean hasDelegate, String clientPackage) {
        // After construction these four are non-null, but the public fields can be set to null
        // later, as getRemoteService may do with extras.
        scopes = scopes == null ? DEFAULT_SCOPES : scopes;
        extras = extras == null ? new Bundle() : extras;
        clients = clients == null ? EMPTY_CLIENTS : clients;
        sharedClients = sharedClients == null ? EMPTY_CLIENTS : sharedClients;
        this.version = version;
        this.connectionType = connectionType;
        this.clientVersion = clientVersion;
        // An equal string is replaced by the constant, so the stored value has the same content
        // either way.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // older request versions carry the account through the callback binder
        if (version < 2) {
            // In this branch the callbackBinder field stays null and the account argument is
            // ignored; getRemoteService always passes version 6, so it takes the other branch.
            this.account = callbackBinder == null ? null : App2.fromBinder(ServiceInterface.Stub.asInterface(callbackBinder));
        } else {
            this.callbackBinder = callbackBinder;
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = extras;
        this.clients = clients;
        this.sharedClients = sharedClients;
        this.useInterface = useInterface;
        this.requestId = requestId;
        this.hasDelegate = hasDelegate;
        this.clientPackage = clientPackage;
    }

    public final String getClientPackage() {
        return this.clientPackage;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        ConnectionResponseCreator.writeResponse(this, out, flags);
    }
}
