/*
 * Carries a result code, a request code and an optional Intent, and writes them as safe-parcel
 * fields 1, 2 and 3, the ids ActivityResultCreator reads back.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.ParcelableBase;

public final class ActivityResult extends ParcelableBase {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ActivityResultCreator();
    public final int resultCode;
    public int requestCode;
    public Intent data;

    public ActivityResult(int resultCode, int requestCode, Intent data) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.resultCode);
        ParcelWriter.writeInt(parcel, 2, this.requestCode);
        // The Intent is written with the caller's flags; id 3 must stay in step with case 3 of the
        // reader.
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
