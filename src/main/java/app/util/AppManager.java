/*
 * Static helpers that send Android intents to install, uninstall, launch or open settings for
 * apps, and that query package information. Most calls swallow failures by logging, and installApk
 * shows a toast instead.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public final class AppManager {
    
    public static final AppManager INSTANCE = new AppManager();

    public static final void installApk(Context context, File file) {
        try {
            // The authority passed is the app's own package name, so a FileProvider must be
            // declared under that authority or this throws and the catch shows a toast.
            Uri data = FileProvider.getUriForFile(context, context.getPackageName(), file);
            if (data != null) {
                Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
                intent.setDataAndType(
                        data, "application/vnd.android.package-archive"
                );
                // setFlags replaces the read-grant flag set earlier, which is why the next line
                // adds it back.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(context, "Internal error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public static final String getPackageNameFromApk(Context context, File file) {
        try {
            // Returns null both when the loader yields no info and when loading throws.
            ApkInfoLoader.ApkInfo packageInfo = new ApkInfoLoader().loadApkInfo(context, file.getPath());
            if (packageInfo != null)
                return packageInfo.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static final void uninstallApp(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + packageName));
            // NEW_TASK lets this start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void launchApp(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Returns null when the package has no launcher activity, and then nothing is started.
            // Only ActivityNotFoundException is caught here.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final void openAppSettings(Context context, String packageName) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static final boolean isAppInstalled(Context context, String packageName) {
        try {
            // A missing package makes this throw, and any exception is reported as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
