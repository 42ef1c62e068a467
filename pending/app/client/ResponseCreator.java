/*
 * Rebuilds a ConnectionResponse from a safe-parcel Parcel. Id 1 is a Bundle, id 2 a Feature array,
 * id 3 an int count and id 4 a nested ConnectionParams. The loop runs until the end position from
 * the header, and any absent field stays null or 0.
 */
package app.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import app.playservices.Feature;
import app.safeparcel.SafeParcelReader;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ConnectionResponse[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Defines where this object's fields stop, so the nested ConnectionParams read for id 4 is
        // consumed within that range.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int count = 0;
        Bundle bundle = null;
        Feature[] features = null;
        ConnectionParams params = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    // Each array element is created through Feature.CREATOR.
                    features = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    count = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    params = (ConnectionParams) SafeParcelReader.createParcelable(parcel, header, ConnectionParams.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped so extra fields do not break parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in field-id order: bundle, features, count, params.
        return new ConnectionResponse(bundle, features, count, params);
    }
}
