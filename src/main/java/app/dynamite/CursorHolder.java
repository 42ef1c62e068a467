/*
 * Holds one mutable Cursor field; the DynamiteBase constructor argument is ignored.
 */
package app.dynamite;

import android.database.Cursor;

public final class CursorHolder   {
    public Cursor cursor;

    public CursorHolder(final DynamiteBase base) {
    }
}
