/*
 * Builds and immediately shows a Material alert dialog for editing one entry of a
 * StringValueAdapter at a given index. The constructor inflates the layout, finds the views, wires
 * a copy button and OK/Cancel buttons, then shows the dialog, so setContent is called afterwards
 * to fill it. On OK, the edited text is written back through the adapter and the dialog closes.
 * Cancel closes it without saving.
 */
package app.decode

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.adapter.StringValueAdapter
import app.util.ClipboardUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixtetix.apkeditor.pro.R

class StringValueDialog(
    context: Context,
    adapter: StringValueAdapter,
    index: Int
) {

    @JvmField
    val keyLayout: TextInputLayout

    @JvmField
    val valueInput: TextInputEditText

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_stringvalue, null)
        val copyButton = view.findViewById<ImageButton>(R.id.menu_clipboard)!!

        keyLayout = view.findViewById<TextInputLayout>(R.id.key)!!
        valueInput = view.findViewById<TextInputEditText>(R.id.value)!!

        // The copy button copies the key shown as the layout hint, not the edited value.
        copyButton.setOnClickListener { copyHintToClipboard(this, context, it) }

        val dialog: AlertDialog = MaterialAlertDialogBuilder(context).setView(view).create()

        // The lambda captures this dialog object, the adapter and the index, so OK saves to the
        // entry this dialog was created for.
        dialog.setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(android.R.string.ok)
        ) { dlg, which -> saveValue(this, adapter, index, dlg, which) }

        dialog.setButton(
            DialogInterface.BUTTON_NEGATIVE,
            context.getString(android.R.string.cancel)
        ) { dlg, which -> dismissDialog(dlg, which) }

        // The dialog is already visible here, before any caller runs setContent.
        dialog.show()
    }

    fun setContent(hint: String?, value: String?) {
        keyLayout.hint = hint
        valueInput.setText(value)
        // Puts the cursor after the last character, so "abc" gives position 3. A null value leaves
        // the cursor at 0.
        valueInput.setSelection(value?.length ?: 0)
    }

    companion object {
        @JvmStatic
        fun copyHintToClipboard(
            dialog: StringValueDialog,
            context: Context,
            view: View
        ) {
            // The key is shown as the hint of the input layout
            val key = dialog.keyLayout.hint.toString()
            ClipboardUtils.copyText(context, key)
            Toast.makeText(
                context,
                String.format(context.getString(R.string.copied_to_clipboard), key),
                Toast.LENGTH_SHORT
            ).show()
        }

        @JvmStatic
        fun saveValue(
            dialog: StringValueDialog,
            adapter: StringValueAdapter,
            index: Int,
            dlg: DialogInterface,
            which: Int
        ) {
            // The text is read when OK is pressed, so every edit the user made is saved.
            val input = dialog.valueInput.text.toString()
            adapter.updateValue(index, input)
            dlg.dismiss()
        }

        @JvmStatic
        fun dismissDialog(dlg: DialogInterface, which: Int) {
            dlg.dismiss()
        }
    }
}
