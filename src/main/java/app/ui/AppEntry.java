/*
 * A plain record of one installed application, holding its label, package name, last update time
 * and file size; create builds it from PackageManager data and never sets icon.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;

public class AppEntry {
    public Drawable icon;
    public String label;
    public String packageName;
    public ApplicationInfo appInfo;
    public long lastUpdated;
    public long size;

    public static AppEntry create(PackageManager pm, ApplicationInfo info) {
        AppEntry entry = new AppEntry();
        entry.appInfo = info;
        entry.label = String.valueOf(info.loadLabel(pm));
        entry.packageName = info.packageName;
        // Any failure here zeroes lastUpdated, even if it was read before the size step failed;
        // size keeps its default 0 when the package lookup fails first.
        try {
            entry.lastUpdated = pm.getPackageInfo(info.packageName, 0).lastUpdateTime;
            entry.size = new File(info.sourceDir).length();
        } catch (Throwable e) {
            entry.lastUpdated = 0;
        }
        return entry;
    }
}
