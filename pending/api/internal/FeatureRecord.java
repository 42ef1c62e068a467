/*
 * Immutable value bundling a resolved service parcel with a minimum version, a millisecond
 * timestamp and flags, each set once in the constructor.
 */
package api.internal;

import app.client.ResolvedServiceParcel;

public final class FeatureRecord {
    public final ResolvedServiceParcel feature;
    public final int minVersion;
    public final long timestampMillis;
    public final int flags;

    public FeatureRecord(ResolvedServiceParcel feature, int minVersion, long timestampMillis, int flags) {
        this.feature = feature;
        this.minVersion = minVersion;
        this.timestampMillis = timestampMillis;
        this.flags = flags;
    }
}
