/*
 * Rebuilds a ConnectionParams from a safe-parcel object by reading tagged fields up to the
 * object's end and mapping each field id to a constructor argument.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.SafeParcelReader;

public final class ConnectionParamsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These defaults apply to any field absent from the parcel: null for the FeatureInfo and
        // arrays, false for both flags, and zero for priority.
        FeatureInfo clientInfo = null;
        int[] data = null;
        int[] extraIds = null;
        boolean enabled = false;
        boolean active = false;
        int priority = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);

        // Fields may arrive in any order because each header carries its own id. Ids outside 1 to
        // 6 are skipped, so a parcel with extra fields still parses.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    clientInfo = (FeatureInfo) SafeParcelReader.readParcelable(parcel, header, FeatureInfo.CREATOR);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    active = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    data = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    priority = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    extraIds = SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        SafeParcelReader.finishReading(parcel, end);
        return new ConnectionParams(clientInfo, enabled, active, data, priority, extraIds);
    }

    /**
     * Returns an array typed as ConnectionParams but declared Object[], as the raw
     * Parcelable.Creator interface requires.
     */
    @Override
    public final Object[] newArray(int size) {
        return new ConnectionParams[size];
    }

}
