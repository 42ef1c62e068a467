/*
 * Rebuilds an ActivityResult from a Parcel. The object header gives the end position, and tagged
 * fields are then read one at a time until that position. Each field is routed by its id to a
 * local that starts at 0 or null, so a missing field keeps that default.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ActivityResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectHeader = ParcelReader.readObjectHeader(parcel);
        int resultCode = 0;
        int requestCode = 0;
        Intent data = null;

        while (parcel.dataPosition() < objectHeader) {
            int header = ParcelReader.readHeader(parcel);
            // Fields may arrive in any order, and a repeated id overwrites the earlier value.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    resultCode = ParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    requestCode = ParcelReader.readInt(parcel, header);
                    break;

                case 3:
                    data = (Intent) ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                    break;

                default:
                    // Ids other than 1 to 3 go to skipUnknownField rather than ending the read.
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, objectHeader);
        return new ActivityResult(resultCode, requestCode, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActivityResult[size];
    }
}
