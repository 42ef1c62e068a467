/*
 * Holds the PendingIntent flag to OR in so the intent is mutable on every API level.
 */
package app.ipc;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
    /**
     * FLAG_MUTABLE exists only from API 31 (S). On earlier levels 0 is used, because there
     * PendingIntents are mutable by default.
     */
    public static final int mutabilityFlag = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? 0 : PendingIntent.FLAG_MUTABLE;
}
