package app.ipc;

import android.os.Build;

public abstract class PendingIntentFlags {
    /**
     * This is FLAG_MUTABLE on API 31 and later. Earlier releases get 0.
     */
    public static final int mutabilityFlag = Build.VERSION.SDK_INT < 31 ? 0 : 33554432;
}
