/*
 * Parcelable request carrying a version, an Account, an int option and a GoogleSignInAccount,
 * written as a four-field safe-parcel object. The three-argument constructor supplies the version.
 */
package app.client;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.parcel.AbstractSafeParcelable;
import app.parcel.SafeParcelWriter;

public final class SignInAccountRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SignInAccountRequest> CREATOR = new AccountRequestCreator();
    public final int version;
    public final Account account;
    public final int option;
    public final GoogleSignInAccount signInAccount;

    public SignInAccountRequest(int version, Account account, int option, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.option = option;
        this.signInAccount = signInAccount;
    }

    /**
     * Convenience constructor that fixes the version to 2. The four-argument form accepts any
     * version.
     */
    public SignInAccountRequest(Account account, int option, GoogleSignInAccount signInAccount) {
        this(2, account, option, signInAccount);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 4 follow constructor order. The saved header position lets
        // finishObjectHeader close the object after the last field is written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, this.option);
        SafeParcelWriter.writeParcelable(parcel, 4, this.signInAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

}
