/*
 * Carries nine fixed values, seven numbers and two strings, and writes them as tagged fields
 * numbered 1 to 9 in declaration order, framed by beginObjectHeader and finishObjectHeader;
 * reading back goes through CREATOR.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.parcel.ParcelWriter;
import app.parcel.ParcelableBase;

public class ResolvedServiceParcel extends ParcelableBase {
    @NonNull
    public static final Parcelable.Creator<ResolvedServiceParcel> CREATOR = new ProgressInfoCreator();

    public final int version;
    public final int port;
    public final int protocol;
    public final long startTime;
    public final long endTime;

    public final String packageName;

    public final String accountName;
    public final int resultCode;
    public final int retryCount;

    /**
     * Stores the arguments as given; none of them is checked here.
     */
    public ResolvedServiceParcel(int version, int port, int protocol, long startTime, long endTime, String packageName,
            String accountName, int resultCode, int retryCount) {
        this.version = version;
        this.port = port;
        this.protocol = protocol;
        this.startTime = startTime;
        this.endTime = endTime;
        this.packageName = packageName;
        this.accountName = accountName;
        this.resultCode = resultCode;
        this.retryCount = retryCount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position must be handed to finishObjectHeader once the last field has been
        // written, which closes this object in the parcel.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel);
        // Readers match fields by these ids, as ListResponseCreator does with its own, so
        // renumbering or retyping a field breaks reading of parcels written with the old layout.
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeInt(parcel, 2, this.port);
        ParcelWriter.writeInt(parcel, 3, this.protocol);
        ParcelWriter.writeLong(parcel, 4, this.startTime);
        ParcelWriter.writeLong(parcel, 5, this.endTime);
        ParcelWriter.writeString(parcel, 6, this.packageName, false);
        ParcelWriter.writeString(parcel, 7, this.accountName, false);

        ParcelWriter.writeInt(parcel, 8, this.resultCode);
        ParcelWriter.writeInt(parcel, 9, this.retryCount);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
