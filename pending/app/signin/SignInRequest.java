/*
 * Wraps a version number and a SignInAccountRequest for the sign-in service; writeToParcel stores
 * them as safe-parcel fields 1 and 2, the ids SignInRequestCreator decodes.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.client.SignInAccountRequest;
import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class SignInRequest extends ParcelableBase {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    public final int version;
    public final SignInAccountRequest options;

    public SignInRequest(int version, SignInAccountRequest options) {
        this.version = version;
        this.options = options;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        // The options parcelable inherits the outer write flags.
        ParcelWriter.writeParcelable(parcel, 2, this.options, flags, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
