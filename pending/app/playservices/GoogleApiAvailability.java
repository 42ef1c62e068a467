/*
 * A singleton facade over AvailabilityChecks that tells whether the Play services package is
 * present and current. It also turns an error status into a store Intent or a PendingIntent the
 * user can act on. getPendingIntentForError builds on getErrorResolutionIntent, which chooses the
 * target by error code. getApkVersionStatus checks the installed package against this client's own
 * version.
 */
package app.playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.client.MarketIntents;
import app.compat.PendingIntentFlags;
import app.device.PlatformUtils;
import app.packages.PackageInfos;

public class GoogleApiAvailability {

    /**
     * The version comes from AvailabilityChecks and serves both as the minimum for
     * getApkVersionStatus and as part of the store referrer.
     */
    public static final int clientVersion = AvailabilityChecks.clientVersion;

    public static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public PendingIntent getErrorPendingIntent(Context context, int error, int requestCode) {
        return getPendingIntentForError(context, error, requestCode, null);
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        int status = AvailabilityChecks.getServiceStatus(context, minApkVersion);
        // When AvailabilityChecks reports that an update is required, the raw status is replaced
        // by 18 whatever it was.
        if (AvailabilityChecks.isUpdateRequired(context, status)) {
            status = 18;
        }
        return status;
    }

    public void ensureGooglePlayServicesAvailable(Context context, int minApkVersion)
            throws ServiceUnavailableException, ErrorCodeException {
        AvailabilityChecks.ensureAvailable(context, minApkVersion);
    }

    public boolean isPackageInstalled(Context context, String packageName) {
        return AvailabilityChecks.isPackageInstalled(context, packageName);
    }

    public String getErrorString(int error) {
        return AvailabilityChecks.getErrorString(error);
    }

    public Intent getErrorResolutionIntent(Context context, int error, String referrer) {
        // Codes 1 and 2 get a store page with a referrer, and 3 gets a plain store page. Any other
        // code gives null, which makes getPendingIntentForError return null too.
        switch (error) {
            case 1:
            case 2:
                // On automotive devices the default market intent is returned and no referrer is
                // built.
                if (context != null && PlatformUtils.isAutomotive(context)) {
                    return MarketIntents.getDefaultMarketIntent();
                }
                // Referrer format: gcore_<client version>-<referrer>-<package>-<version code>
                StringBuilder sb = new StringBuilder();
                sb.append("gcore_");
                sb.append(clientVersion);
                sb.append("-");
                if (!TextUtils.isEmpty(referrer)) {
                    sb.append(referrer);
                }

                sb.append("-");
                if (context != null) {
                    sb.append(context.getPackageName());
                }
                sb.append("-");
                if (context != null) {
                    // If the package info cannot be found, the last slot stays empty instead of
                    // the call failing.
                    try {
                        sb.append(PackageInfos.getPackageManager(context).getPackageInfo(context.getPackageName(), 0).versionCode);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
                return MarketIntents.getMarketIntentWithReferrer("com.google.android.gms", sb.toString());
            case 3:
                return MarketIntents.getMarketIntent("com.google.android.gms");
        }
        return null;
    }

    public PendingIntent getPendingIntentForError(Context context, int error, int requestCode, String referrer) {
        Intent intent = getErrorResolutionIntent(context, error, referrer);
        if (intent == null) {
            return null;
        }
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's extras,
        // so a changed referrer is not lost.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntentFlags.baseFlags | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public int getApkVersionStatus(Context context) {
        return isGooglePlayServicesAvailable(context, clientVersion);
    }

    public boolean isUserResolvableError(int error) {
        return AvailabilityChecks.isUserResolvable(error);
    }

}
