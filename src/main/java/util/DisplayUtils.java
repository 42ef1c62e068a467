package util;

import android.content.Context;

/**
 * Sizes of the device's display.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /** The display width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
