/*
 * Rebuilds an ItemListParcel from a tagged-field parcel. readHeader gives the end position of the
 * object, and the loop reads one field header at a time until that position. Field 1 is read as an
 * int, field 2 as a list of ResolvedServiceParcel, and any other id is skipped.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import java.util.ArrayList;

public final class ListResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readHeader = ParcelReader.readHeader(parcel);
        ArrayList arrayList = null;
        // A field missing from the parcel leaves 0 here and a null list, and the result is built
        // with those defaults.
        int i = 0;
        while (parcel.dataPosition() < readHeader) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(readFieldHeader);
            if (fieldId == 1) {
                i = ParcelReader.readInt(parcel, readFieldHeader);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(parcel, readFieldHeader);
            } else {
                arrayList = ParcelReader.createTypedList(parcel, readFieldHeader, ResolvedServiceParcel.CREATOR);
            }
        }
        ParcelReader.finishHeader(parcel, readHeader);
        return new ItemListParcel(i, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ItemListParcel[i];
    }
}
