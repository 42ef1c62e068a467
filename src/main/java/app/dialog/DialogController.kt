/*
 * Shows a loading dialog with the given title and message, runs both callbacks, then dismisses the
 * dialog and may show a toast. show() builds the dialog first because the lateinit dialog and
 * binding are read afterwards. Launches on the main dispatcher are queued rather than run inline,
 * so the dialog normally appears before onPostShow runs. onPreShow, the toast and the dismissal
 * then run together on the UI thread.
 */
package app.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.ui.loading.LoadingBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DialogController(
    val activity: Activity,
    val title: String,
    val message: String,
    val cancelable: Boolean,
    val callback: DialogCallback,
    val toastId: Int
) {

    interface DialogCallback {
        fun onPreShow()
        fun onPostShow()
    }

    lateinit var dialog: AlertDialog
    lateinit var binding: LoadingBinding


    fun show(): DialogController {
        buildDialog()
        startDialogJobs()
        dialog.show()
        return this
    }

    private fun startDialogJobs() {
        CoroutineScope(Dispatchers.Main).launch {
            callback.onPostShow()
            // Dismissal runs from a separate scope once the callback has returned
            CoroutineScope(Dispatchers.IO).launch {
                activity.runOnUiThread {
                    callback.onPreShow()
                    showToast(toastId)
                    // When cancelable is true the user may already have closed the dialog, so it
                    // is dismissed only while it still shows.
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    private fun buildDialog(): DialogController {
        binding = LoadingBinding.inflate(LayoutInflater.from(activity))
        binding.messageText.setText(message)
        dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setCancelable(cancelable)
            .setView(binding.root).create()
        return this
    }

    private fun showToast(id: Int) {
        // A value of -1 means no toast; any other value is passed to Toast as a string resource
        // id.
        if (id == -1) return
        Toast.makeText(activity, id, Toast.LENGTH_SHORT).show()
    }
}
