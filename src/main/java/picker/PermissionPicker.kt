package picker

import android.Manifest
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixtetix.apkeditor.pro.R
import java.lang.reflect.Modifier
import model.PermissionInfo
import xml.XmlSerializer2

/**
 * A dialog that chooses from the known permissions (the platform's and those in the list), with
 * the list's own checked. OK hands the whole chosen list to [onPicked].
 */
class PermissionPicker(
    private val context: Context,
    private val items: List<*>,
    private val onPicked: (List<PermissionInfo>) -> Unit
) {
    fun show() {
        val current = items.map { (it as PermissionInfo).name }
        val platform = Manifest.permission::class.java.fields
            .filter { Modifier.isStatic(it.modifiers) && it.type == String::class.java }
            .map { it.get(null) as String }
        val names = (current + platform.sorted()).distinct()
        val checked = BooleanArray(names.size) { it < current.size }
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.picker_title)
            .setMultiChoiceItems(names.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                onPicked(names.filterIndexed { i, _ -> checked[i] }.map { XmlSerializer2.describe(context, it) }.toMutableList())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
