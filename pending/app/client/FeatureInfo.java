/*
 * Immutable parcelable record of a feature's version, two flags, count and timeout, written with
 * SafeParcelWriter and paired with FeatureInfoCreator as its CREATOR. ConfigHolder compares
 * getVersion values to decide which record to keep.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.SafeParcelWriter;

public class FeatureInfo extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<FeatureInfo> CREATOR = new FeatureInfoCreator();

    public final int version;
    public final boolean supported;
    public final int count;
    public final boolean enabled;
    public final int timeout;

    /**
     * The argument order differs from the field order: enabled comes before supported, matching
     * parcel ids 2 and 3.
     */
    public FeatureInfo(int version, boolean enabled, boolean supported, int count, int timeout) {
        this.version = version;
        this.enabled = enabled;
        this.supported = supported;
        this.count = count;
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getVersion() {
        return version;
    }

    public int getCount() {
        return count;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each value is written under a fixed id from 1 to 5 inside one object header, which
        // finishObjectHeader closes; changing an id changes the parcel layout.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.getVersion());
        SafeParcelWriter.writeBoolean(parcel, 2, this.isEnabled());
        SafeParcelWriter.writeBoolean(parcel, 3, this.isSupported());
        SafeParcelWriter.writeInt(parcel, 4, this.getCount());
        SafeParcelWriter.writeInt(parcel, 5, this.getTimeout());
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
