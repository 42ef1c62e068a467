/*
 * Shows a dialog with one name field and three buttons for making a folder, making a file or
 * importing, and forwards the choice to a FolderDialogListener. The constructor builds and shows
 * the dialog itself, so creating the object is all a caller needs to do.
 */
package app.decode;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.ixtetix.apkeditor.pro.R;

public final class FolderDialog {
	public FolderDialog(Context context, FolderDialogListener listener) {
		var layout = LayoutInflater.from(context).inflate(R.layout.dialog_add_folder, null);
		var editText = (TextInputEditText) layout.findViewById(R.id.file_name);

		var showFolderDialog = new MaterialAlertDialogBuilder(context);
		showFolderDialog.setView(layout);

		showFolderDialog.setPositiveButton(R.string.folder, (dialog, i) -> createFolder(editText, listener, dialog, i));
		showFolderDialog.setNegativeButton(R.string.file, (dialog, i) -> createFile(editText, listener, dialog, i));
		showFolderDialog.setNeutralButton(R.string.import_file, (dialog, i) -> requestImport(listener, dialog, i));

		showFolderDialog.show();
	}

	/**
	 * An empty name skips both the listener call and the explicit dismiss; a non-empty name is
	 * passed on untrimmed.
	 */
	public static void createFolder(TextInputEditText editText, FolderDialogListener listener, DialogInterface dialog, int i) {
		var fileName = String.valueOf(editText.getText());

		if (fileName.length() > 0) {
			listener.onFolderCreated(fileName);
			dialog.dismiss();
		}
	}

	/**
	 * Passes no name, so whatever is typed in the field is ignored.
	 */
	public static void requestImport(FolderDialogListener listener, DialogInterface dialog, int i) {
		listener.onImportRequested();
	}

	public static void createFile(TextInputEditText editText, FolderDialogListener listener, DialogInterface dialog, int i) {
		var fileName = String.valueOf(editText.getText());

		if (fileName.length() > 0) {
			listener.onFileCreated(fileName);
			dialog.dismiss();
		}
	}

	/**
	 * Receives the three button actions; only the two create callbacks get the typed name.
	 */
	public interface FolderDialogListener {
		void onFolderCreated(String fileName);
		void onFileCreated(String fileName);
		void onImportRequested();
	}
}
