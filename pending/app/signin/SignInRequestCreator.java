/*
 * Decodes a SignInRequest. After reading the object header's end position, it loops over tagged
 * fields, putting id 1 into version and id 2 into options, and skips any other id. The locals
 * default to 0 and null, so a missing field yields those values.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.client.SignInAccountRequest;
import safeparcel.ParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int objectHeader = ParcelReader.readObjectHeader(parcel);
        SignInAccountRequest options = null;
        int version = 0;

        while (parcel.dataPosition() < objectHeader) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;

                case 2:
                    options = (SignInAccountRequest) ParcelReader
                            .readParcelable(parcel, header, SignInAccountRequest.CREATOR);
                    break;

                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.ensureAtEnd(parcel, objectHeader);
        // The constructor takes version first, unlike the order the locals are declared in.
        return new SignInRequest(version, options);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInRequest[size];
    }
}
