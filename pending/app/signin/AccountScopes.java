/*
 * Pairs a scope list with an account name and writes both into a Parcel; CREATOR supplies the
 * reading side.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class AccountScopes extends ParcelableBase {
    public static final Parcelable.Creator<AccountScopes> CREATOR = new AccountScopesCreator();
    public final List scopes;
    public final String accountName;

    public AccountScopes(List scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields 1 and 2 go between this marker and finishObjectHeader, so a reader can stop at
        // the object's recorded end.
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeTypedList(parcel, 1, this.scopes, false);
        ParcelWriter.writeString(parcel, 2, this.accountName, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
