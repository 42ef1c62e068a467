/*
 * Reads the label, package name and icon from an APK file that is not installed. It returns null
 * when the path is null or when the package manager cannot parse the archive.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable

class ApkInfoLoader {
    fun loadApkInfo(context: Context, apkPath: String?): ApkInfo? {
        var info: ApkInfo? = null
        val pm = context.packageManager
        if (apkPath != null) {
            val packageInfo = pm.getPackageArchiveInfo(apkPath, 0)
            if (packageInfo != null) {
                val appInfo = packageInfo.applicationInfo
                // Pointing both source paths at the archive lets loadLabel and loadIcon read
                // resources from the file itself.
                appInfo!!.sourceDir = apkPath
                appInfo.publicSourceDir = apkPath
                info = ApkInfo()
                info!!.label = packageInfo.applicationInfo!!.loadLabel(pm).toString()
                info!!.packageName = packageInfo.packageName
                info!!.icon = packageInfo.applicationInfo!!.loadIcon(pm)
            }
        }

        return info
    }

    class ApkInfo {
        var packageName: String? = null
        var label: String? = null
        var icon: Drawable? = null
    }
}
