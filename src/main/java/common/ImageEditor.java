package common;

import android.graphics.Bitmap;

/**
 * One tool of the PNG editor: it takes its parameters by name and makes an edited copy of a bitmap.
 */
public interface ImageEditor {

    void setParameter(String name, int value);

    void setParameter(String name, boolean value);

    /** Returns the edited copy of the bitmap; the bitmap itself is left as it is. */
    Bitmap apply(Bitmap bitmap);

    /** Whether the last apply changed the image. */
    boolean hasChanges();
}
