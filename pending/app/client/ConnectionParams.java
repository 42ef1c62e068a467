/*
 * Immutable holder of a FeatureInfo, two flags, a priority and two int arrays, serialized as a
 * safe-parcel object. The field ids 1 to 6 used when writing must match the ids that
 * ConnectionParamsCreator switches on when reading. Instances are built either directly or by that
 * creator from a parcel.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.parcel.AbstractSafeParcelable;
import app.parcel.SafeParcelWriter;

public class ConnectionParams extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<ConnectionParams> CREATOR = new ConnectionParamsCreator();
    public final FeatureInfo clientInfo;
    public final boolean enabled;
    public final boolean active;
    /**
     * Both arrays are stored and returned as given, so callers share them with this object.
     */
    public final int[] data;
    public final int priority;
    public final int[] extraIds;

    public ConnectionParams(FeatureInfo clientInfo, boolean enabled, boolean active, int[] data, int priority, int[] extraIds) {
        this.clientInfo = clientInfo;
        this.enabled = enabled;
        this.active = active;
        this.data = data;
        this.priority = priority;
        this.extraIds = extraIds;
    }

    public int[] getData() {
        return data;

    }

    public boolean isActive() {
        return active;
    }

    public final FeatureInfo getClientInfo() {
        return this.clientInfo;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int[] getExtraIds() {
        return extraIds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The saved header position lets finishObjectHeader complete the object's header once
        // every field is written. The ids here are the ones the creator's switch reads, so
        // renumbering one side alone breaks decoding.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.clientInfo, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 2, this.isEnabled());
        SafeParcelWriter.writeBoolean(parcel, 3, this.isActive());
        SafeParcelWriter.writeIntArray(parcel, 4, this.getData(), false);
        SafeParcelWriter.writeInt(parcel, 5, this.getPriority());
        SafeParcelWriter.writeIntArray(parcel, 6, this.getExtraIds(), false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }


}
