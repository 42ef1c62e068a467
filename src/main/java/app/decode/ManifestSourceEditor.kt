package app.decode

import android.app.Activity
import android.widget.Toast
import app.adapter.AnnotationData
import app.adapter.TagLine
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixtetix.apkeditor.pro.R
import java.io.File

/**
 * The long-press menu of a manifest line (of the file at filePath): delete the line's element,
 * which data refuses for the launcher entries.
 */
class ManifestSourceEditor(activity: Activity, filePath: String?, line: TagLine, data: AnnotationData) {
    init {
        MaterialAlertDialogBuilder(activity)
            .setTitle(File(filePath ?: "").name)
            .setItems(arrayOf(activity.getString(R.string.delete_section))) { dialog, _ ->
                data.deleteSection(line)?.let { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                dialog.dismiss()
            }
            .show()
    }
}
