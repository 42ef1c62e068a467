/*
 * A parcelable named feature with two version fields, a long version and an int fallback.
 * Equality, hashing, printing and parcelling all use getName and getVersion, so the effective
 * version rather than the raw fields decides identity. ExtendedList is the creator that reads the
 * parcel form back.
 */
package app.playservices;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.client.ObjectHelper;
import app.parcel.BaseParcelable;
import app.parcel.ParcelWriter;

public class Feature extends BaseParcelable {
    @NonNull
    public static final Parcelable.Creator<Feature> CREATOR = new ExtendedList();

    public final String name;

    public final int fallbackVersion;

    public final long version;

    public Feature(String name, int fallbackVersion, long version) {
        this.name = name;
        this.fallbackVersion = fallbackVersion;
        this.version = version;
    }

    /**
     * This form has no fallback, so it is -1; if version is also -1, getVersion returns -1.
     */
    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
        this.fallbackVersion = -1;
    }

    // Falls back to the int version when no long version was set.
    public long getVersion() {
        long version = this.version;
        // Example: Feature("a", 5, -1) gives 5, while Feature("a", 7L) gives 7.
        return version == -1 ? this.fallbackVersion : version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Feature) {
            Feature feature = (Feature) obj;
            // Names match when both are null or the strings are equal; with equal versions,
            // Feature("a", 3, -1) therefore equals Feature("a", 3L).
            if (((getName() == null || !getName().equals(feature.getName())) && (getName() != null || feature.getName() != null)) || getVersion() != feature.getVersion()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ObjectHelper.hashOf(getName(), getVersion());
    }

    public String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        ObjectHelper.ToStringHelper stringHelper = ObjectHelper.toStringHelper(this);
        stringHelper.add("name", getName());
        stringHelper.add("version", getVersion());
        return stringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, getName(), false);
        ParcelWriter.writeInt(parcel, 2, this.fallbackVersion);
        // Field 3 carries the effective version, so Feature("a", 5, -1) parcels as version 5 and
        // reads back with version 5 and fallback 5.
        ParcelWriter.writeLong(parcel, 3, getVersion());
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
