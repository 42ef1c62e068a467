/*
 * Rebuilds a ResolvedServiceParcel from nine tagged safe-parcel fields. Ids 1 to 3 are ints, ids 4
 * and 5 are longs, ids 6 and 7 are strings, and ids 8 and 9 are ints. The loop stops at the end
 * position taken from the object header.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;
import app.safeparcel.SafeParcelReader;

public final class ProgressInfoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ResolvedServiceParcel[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        long firstTimestamp = 0L;
        long secondTimestamp = 0L;
        String firstName = null;
        String secondName = null;
        int code = 0;
        int ver = 0;
        int prot = 0;
        // Unlike the other fields, trailingValue starts at -1, so a parcel without field 9 gives
        // -1 rather than 0.
        int trailingValue = -1;
        int kind = 0;
        // The header is read only after the defaults are set, and it yields the end position that
        // the loop compares against.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1 -> code = SafeParcelReader.readInt(parcel, header);
                case 2 -> ver = SafeParcelReader.readInt(parcel, header);
                case 3 -> prot = SafeParcelReader.readInt(parcel, header);
                case 4 -> firstTimestamp = SafeParcelReader.readLong(parcel, header);
                case 5 -> secondTimestamp = SafeParcelReader.readLong(parcel, header);
                case 6 -> firstName = SafeParcelReader.createString(parcel, header);
                case 7 -> secondName = SafeParcelReader.createString(parcel, header);
                case 8 -> kind = SafeParcelReader.readInt(parcel, header);
                case 9 -> trailingValue = SafeParcelReader.readInt(parcel, header);
                // Any other id is skipped, so unknown fields do not stop parsing.
                default -> SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor puts kind before trailingValue, matching ids 8 and 9. Longs, strings and
        // ints are passed in id order.
        return new ResolvedServiceParcel(code, ver, prot, firstTimestamp, secondTimestamp, firstName, secondName, kind, trailingValue);
    }
}
