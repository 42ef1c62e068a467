/*
 * Rebuilds a Feature from a parcel written by Feature.writeToParcel. It reads the object header to
 * learn where the object ends, then walks the tagged fields up to that position. Finally it checks
 * the end before constructing the Feature.
 */
package app.playservices;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ExtendedList implements Parcelable.Creator {
    @Override // android.os.Parcelable$Creator
    public final Object createFromParcel(Parcel parcel) {
        // The value returned here is the parcel position where this object's data ends, which
        // bounds the loop below.
        int validateObjectHeader = ParcelReader.validateObjectHeader(parcel);
        // Starting at -1 means a parcel without field 3 leaves getVersion falling back to the int
        // version.
        long version = -1;
        String name = null;
        int fallbackVersion = 0;
        // Field 1: name, field 2: fallback version, field 3: version; other fields are skipped.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(readHeader);
            if (fieldId == 1) {
                name = ParcelReader.readString(parcel, readHeader);
            } else if (fieldId == 2) {
                fallbackVersion = ParcelReader.readInt(parcel, readHeader);
            } else if (fieldId != 3) {
                // Unknown field ids are skipped rather than rejected, so a parcel with extra
                // fields still reads.
                ParcelReader.skipUnknownField(parcel, readHeader);
            } else {
                version = ParcelReader.readLong(parcel, readHeader);
            }
        }
        ParcelReader.validateEnd(parcel, validateObjectHeader);
        return new Feature(name, fallbackVersion, version);
    }

    @Override // android.os.Parcelable$Creator
    public final Object[] newArray(int i) {
        // The framework needs a typed Feature array of the requested length.
        return new Feature[i];
    }
}
