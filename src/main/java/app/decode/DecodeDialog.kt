/*
 * Lets the user choose decode options before an APK is opened. A dialog's checkboxes are filled
 * from the saved FrameworkState values. Pressing OK writes the checked states back and starts
 * ApkInfoActivity with the APK path. Preference reads and writes run on IO coroutines, and view
 * changes are made on the main thread.
 */
package app.decode

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.widget.CheckBox
import app.databinding.DecodeModeDialogBinding
import app.preferences.FrameworkState
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixtetix.apkeditor.activities.ApkInfoActivity
import com.ixtetix.apkeditor.pro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun showDecodeDialog(context: Context, resourcesEnabled: Boolean, apkPath: String): Boolean {
    val binding = DecodeModeDialogBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
    val decodeResources = binding.decodeResources
    val decodeClasses = binding.decodeClasses
    val decodeAllPackages = binding.decodeAllPackages

    // Load the saved decode options into the checkboxes
    CoroutineScope(Dispatchers.IO).launch {
        // When resourcesEnabled is false, the saved choice is ignored and the box is forced
        // checked and then disabled below.
        val savedResources = if (resourcesEnabled) {
            FrameworkState.getDecodeResources()
        } else {
            true
        }

        val savedClasses = FrameworkState.getDecodeClasses()
        val savedAllPackages = FrameworkState.getDecodeAllPackages()

        // The dialog is shown without waiting for this coroutine, so the boxes may change state
        // after it appears.
        withContext(Dispatchers.Main) {
            if (!resourcesEnabled) {
                decodeResources.isEnabled = false
            }
            decodeResources.isChecked = savedResources
            decodeClasses.isChecked = savedClasses
            decodeAllPackages.isChecked = savedAllPackages
        }
    }

    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.apk_decoding)
        .setView(
            binding.root
        )
        .setPositiveButton(
            android.R.string.ok
        ) { dialog: DialogInterface, which: Int ->
            openApkInfo(context, apkPath, decodeAllPackages, decodeResources, decodeClasses, resourcesEnabled, dialog, which)
        }.create().show()
    // This is reached as soon as the dialog is shown, whatever the user later picks.
    return true
}

/**
 * The dialog and which parameters are unused; they match the positive button listener's
 * parameters.
 */
@Suppress("UNUSED_PARAMETER")
fun openApkInfo(context: Context,
                apkPath: String,
                decodeAllPackages: CheckBox,
                decodeResources: CheckBox,
                decodeClasses: CheckBox,
                resourcesEnabled: Boolean, dialog: DialogInterface, which: Int) {
    // These writes run in the background, and the activity below starts without waiting for them
    // to finish.
    CoroutineScope(Dispatchers.IO).launch {
        FrameworkState.setDecodeAllPackages(decodeAllPackages.isChecked)
        FrameworkState.setDecodeResources(decodeResources.isChecked)
        FrameworkState.setDecodeClasses(decodeClasses.isChecked)
        FrameworkState.setResourcesEnabled(resourcesEnabled)
    }

    (Intent(context, ApkInfoActivity::class.java).putExtra(
        "apkPath",
        apkPath
    ).also { context.startActivity(it) })
}
