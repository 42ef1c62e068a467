package util

import android.content.Context
import android.content.Intent
import com.ixtetix.appdm.PrefOverallActivity

object AppActions {
    /** Backs up the app's data: the app-data screen in backup mode copies it to the export folder. */
    @JvmStatic
    fun backup(context: Context, packageName: String?) {
        context.startActivity(
            Intent(context, PrefOverallActivity::class.java)
                .putExtra("packagePath", packageName)
                .putExtra("backup", true)
        )
    }
}
