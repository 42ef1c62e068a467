/*
 * Reports whether the device runs Tiramisu or later, including preview builds.
 */
package app.ipc;

import android.os.Build;

public abstract class ApiLevel {
    public static boolean isTiramisuOrLater() {
        // The codename check also matches preview builds whose codename starts with 'T' before
        // SDK_INT reaches the Tiramisu level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || Build.VERSION.CODENAME.charAt(0) == 'T';
    }
}
