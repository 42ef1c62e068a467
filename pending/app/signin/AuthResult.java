/*
 * Holds the outcome of a sign-in call: an int status code, an Account2 and an
 * AccountAccessorParcel token, set once in the constructor and exposed through getters.
 * writeToParcel frames them as safe-parcel fields 1 to 3, the ids AuthResultCreator reads.
 * SignInCallbacksStub passes the decoded object to onAuthResult.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.client.AccountAccessorParcel;
import app.playservices.Account2;
import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

/**
 * The result of sign in.
 */
public final class AuthResult extends ParcelableBase {
    public static final Parcelable.Creator<AuthResult> CREATOR = new AuthResultCreator();

    public final int statusCode;
    public final Account2 account;
    public final AccountAccessorParcel token;

    public AuthResult(int statusCode, Account2 account, AccountAccessorParcel token) {
        this.statusCode = statusCode;
        this.account = account;
        this.token = token;
    }

    public final AccountAccessorParcel getToken() {
        return this.token;
    }

    public final Account2 getAccount() {
        return this.account;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int startContent = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, statusCode);
        // Nested parcelables take the same flags as the outer call.
        ParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
        ParcelWriter.writeParcelable(parcel, 3, this.token, flags, false);
        ParcelWriter.finishObjectHeader(parcel, startContent);
    }
}
