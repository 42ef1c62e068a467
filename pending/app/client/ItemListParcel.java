/*
 * Parcelable result pairing an int result code with a list of items, which is written as a typed
 * list in field 2.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.parcel.AbstractSafeParcelable;
import app.parcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public class ItemListParcel extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<ItemListParcel> CREATOR = new ListResponseCreator();
    public final int resultCode;
    /**
     * Not final: it holds whatever the constructor received, possibly null, and addItem replaces a
     * null list with a new ArrayList on first use.
     */
    public List items;

    public ItemListParcel(int resultCode, List items) {
        this.resultCode = resultCode;
        this.items = items;
    }

    public final List getItems() {
        return this.items;
    }

    public final int getResultCode() {
        return this.resultCode;
    }

    public final void addItem(ResolvedServiceParcel item) {
        if (this.items == null) {
            this.items = new ArrayList();
        }

        this.items.add(item);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.getResultCode());
        // The list is written as it stands, and getItems may return null if nothing was ever
        // added.
        SafeParcelWriter.writeTypedList(parcel, 2, this.getItems(), false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

}
