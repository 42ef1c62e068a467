package permission

import android.Manifest
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import androidx.core.content.ContextCompat

/** Whether the app may write its folders under the shared storage root. */
object Permissions {
    /**
     * From Android 11 on, writing outside the app's own folders takes "all files access": the app
     * op the user switches in the settings, or while it is at its default, the permission. Before
     * Android 11, the storage write permission.
     */
    @JvmStatic
    fun isGranted(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val appOps = context.getSystemService(AppOpsManager::class.java)!!
            return when (appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.packageName)) {
                AppOpsManager.MODE_ALLOWED -> true
                AppOpsManager.MODE_DEFAULT -> granted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                else -> false
            }
        }
        return granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun granted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
