/*
 * Pairs a bitmap with a type string; both fields are public and can be reassigned after
 * construction.
 */
package app.ui;

import android.graphics.Bitmap;

public class NamedBitmap {
    public Bitmap icon;
    public String type;

    public NamedBitmap(Bitmap bitmap, String type) {
        this.icon = bitmap;
        this.type = type;
    }
}
