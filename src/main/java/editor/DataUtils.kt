package editor

import android.content.Context
import app.decode.showDecodeDialog

object DataUtils {
    /** Full edit of the APK at [apkPath]: asks the decode options, then opens the APK's screen. */
    @JvmStatic
    fun editData(context: Context, resourcesEnabled: Boolean, apkPath: String?): Boolean =
        showDecodeDialog(context, resourcesEnabled, apkPath!!)
}
