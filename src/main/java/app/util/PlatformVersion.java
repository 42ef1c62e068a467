package app.util;

import android.os.Build;

/**
 * Which platform features the device's API level offers.
 */
public final class PlatformVersion {
    private PlatformVersion() {
    }

    /** ActivityManager.getMyMemoryState came with API 16. */
    public static boolean supportsMemoryState() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
