/*
 * Copies decoded items from a working folder, or extracts entries from an archive, into an output
 * folder on a background thread, then reports the outcome in a dialog. runExport picks a copy or
 * an extract path for each item and records the last written location in savedPath. ExportHandler
 * then sets the dialog message on the thread that built the task, before showDialog displays it.
 * policy is read during the export to choose between a numbered name and overwriting, so it must
 * be set before startExport; both constructors leave it at 2, which overwrites.
 */
package app.decode;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ixtetix.apkeditor.pro.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.ApkLocator;
import app.util.FileUtils;
import app.util.ZipUtils;

public class ExportTask {

	/**
	 * Built in setupDialog with only an OK button; showSuccess or showError fills in its message
	 * before it is shown.
	 */
	public AlertDialog dialog;

	public final ExportHandler handler;
	public final String archive;
	public final String rootDir;
	public final Map renames;

	public final List<ExportItem> items;
	public final String outputDir;
	/**
	 * Location of the last item written; showSuccess shows it when there is exactly one item.
	 */
	public String savedPath;

	// 0 picks a unique name when the target exists, other values overwrite it
	public int policy;

	/**
	 * These values serve as message codes for ExportHandler, and POLICY_SUCCESS is also the policy
	 * value that asks for numbered names.
	 */
	private static final int POLICY_SUCCESS = 0;
	private static final int POLICY_FAILED = 1;

	public final int count = 0;

	/**
	 * Wraps a single path as the only item. A path that is a directory on disk gets fromArchive
	 * set, while isDirectory stays false, so runExport sends it through exportItem. A null
	 * outputDir falls back to the default folder from ApkLocator.
	 */
	public ExportTask(Context context, String item, String outputDir, String archive, String rootDir, Map renames, int count) {
		ExportItem decodedItem = new ExportItem();
		decodedItem.path = item;
		decodedItem.fromArchive = new File(item).isDirectory();
		decodedItem.isDirectory = false;

		items = new ArrayList<>();
		items.add(decodedItem);

		this.archive = archive;
		this.rootDir = rootDir;
		this.renames = renames;

		this.outputDir = (outputDir == null) ? ApkLocator.getDefaultDir().getPath() : outputDir;
		
		// The handler is created here on the calling thread, so its messages are delivered on that
		// thread's looper rather than on the export thread.
		handler = new ExportHandler(context, this);
		setupDialog(context);
	}
	public ExportTask(Context context, String archive, String rootDir, Map renames, List<ExportItem> items, String outputDir) {
		this.archive = archive;
		this.rootDir = rootDir;
		this.renames = renames;
		this.items = items;
		this.outputDir = outputDir;
		
		handler = new ExportHandler(context, this);
		setupDialog(context);
	}
	public void showDialog() {
		dialog.show();
	}
	public void startExport() {
		new Thread(this::runExport).start();
	}
	/**
	 * Runs on the worker thread. The result message is sent before showDialog is posted to the
	 * same handler queue, so the message is set before the dialog appears. Any exception stops the
	 * remaining items, and its message is stored on the handler before the failure code is sent,
	 * so handleMessage can read it.
	 */
	public void runExport() {
		try {
			for (ExportItem decodedItem : items) {
				if (!decodedItem.isDirectory) {
					exportItem(decodedItem);
				} else {
					exportFile(decodedItem);
				}
			}

			handler.sendEmptyMessage(POLICY_SUCCESS);
			handler.post(this::showDialog);

		} catch (Exception e) {
			handler.setError(e.getMessage());
			handler.sendEmptyMessage(POLICY_FAILED);
			handler.post(this::showDialog);
		}
	}

	/**
	 * Copies a file or a whole folder from disk to outputDir under the same last path segment. For
	 * a folder that already exists, policy 0 makes a numbered sibling such as out/res(1), while
	 * any other policy copies into the existing folder.
	 */
	public void exportItem(ExportItem decodedItem) throws IOException {
		String path = outputDir + "/" + fileName(decodedItem.path);
		File file = new File(decodedItem.path);

		if (file.isDirectory()) {
			File dir = new File(path);

			if (dir.exists()) {
				if (policy == POLICY_SUCCESS) {
					dir = createUniqueDir(path);
				}
			} else {
				dir.mkdirs();
			}
			copyDirectory(file, dir);
			savedPath = dir.getPath();
		} else {
			file = new File(path);

			if (file.exists() && policy == POLICY_SUCCESS) {
				file = uniqueFile(path, false);
			}
			copyFile(new File(decodedItem.path), file);
			savedPath = file.getPath();
		}
	}

	/**
	 * Extracts from archive rather than copying, using decodedItem.path as the name inside the
	 * archive. fromArchive selects a whole-directory extraction and also tells uniquePath whether
	 * to number the name as a folder, giving res(1), or as a file, giving a(1).xml.
	 */
	public void exportFile(ExportItem decodedItem) throws IOException {
		String path = outputDir + "/" + fileName(decodedItem.path);

		if (new File(path).exists() && policy == POLICY_SUCCESS) {
			path = uniquePath(path, decodedItem.fromArchive);
		}

		if (decodedItem.fromArchive) {
			ZipUtils.extractZipDirectory(archive, decodedItem.path, path);
		} else {
			ZipUtils.extractZipEntry(archive, decodedItem.path, path);
		}
		savedPath = path;
	}

	/**
	 * Recreates the tree under dest depth first. listFiles returns null when src can't be listed,
	 * and such a folder is skipped without error.
	 */
	public void copyDirectory(File src, File dest) throws IOException {
		File[] files = src.listFiles();

		if (files != null) {
			for (File child : files) {
				if (child.isFile()) {
					File file = new File(dest, child.getName());
					copyFile(child, file);
				} else {
					File dir = new File(dest, child.getName());
					dir.mkdir();
					copyDirectory(child, dir);
				}
			}
		}
	}

	// Images (except nine-patches) are taken from the original archive, everything else is copied
	public void copyFile(File src, File dest) throws IOException {
		String name = src.getName();

		// A plain copy happens when there is no archive, or for any name that is neither .jpg nor
		// a .png other than .9.png. So icon.png is extracted, while icon.9.png and a.xml are
		// copied.
		if (archive == null ||
			(!name.endsWith(".jpg") && (!name.endsWith(".png") || name.endsWith(".9.png")))) {
			FileUtils.copyFile(src, dest);
		} else {
			// The entry name is src's path relative to rootDir, without the separator: with
			// rootDir /w/dec and src /w/dec/res/a.png it is res/a.png. src must therefore lie
			// under rootDir whenever archive is set.
			String entryName = src.getPath().substring(rootDir.length() + 1);

			// When renames holds the relative path, its value replaces it as the entry name read
			// from the archive.
			String renamed = (String) renames.get(entryName);
			if (renamed != null) {
				entryName = renamed;
			}

			ZipUtils.extractZipEntry(archive, entryName, dest.getPath());
		}
	}

	// Returns the first "name(n)" variant of the path that does not exist yet
	public static File uniqueFile(String path, boolean isDir) {
		// Counting starts at 1 and rises until a free name is found, with no upper bound. A file
		// keeps its last extension after the number: /out/app.apk gives /out/app(1).apk, a.tar.gz
		// gives a.tar(1).gz and README gives README(1). A folder gets the number at the end, as in
		// res(1).
		int count = 1;

		String file = null;
		String ext = null;
		String name = null;

		if (!isDir) {
			// dotIndex is the position just after the last '/', splitting the folder prefix from
			// the file name.
			int dotIndex = path.lastIndexOf('/') + 1;
			file = path.substring(0, dotIndex);
			name = path.substring(dotIndex);

			int extIndex = name.lastIndexOf('.');

			if (extIndex != -1) {
				ext = name.substring(extIndex);
				name = name.substring(0, extIndex);
			} else {
				ext = "";
			}
		}

		while (true) {
			File unique;

			if (isDir) {
				unique = new File(path + "(" + count + ")");
			} else {
				unique = new File(file + name + "(" + count + ")" + ext);
			}

			if (!unique.exists()) {
				return unique;
			}
			count++;
		}
	}

	/**
	 * Called only when the target folder exists and policy is 0; the numbered folder is created
	 * before anything is copied into it.
	 */
	public File createUniqueDir(String path) {
		File dir = uniqueFile(path, true);
		dir.mkdirs();
		return dir;
	}

	public String uniquePath(String path, boolean isDir) {
		return uniqueFile(path, isDir).getPath();
	}

	public static void dismissDialog(DialogInterface dialog, int id) {
		dialog.dismiss();
	}

	public void setupDialog(Context context) {
		// The default policy is 2, so existing targets are overwritten unless a caller sets policy
		// to 0 afterwards.
		policy = 2;
		dialog = new MaterialAlertDialogBuilder(context).create();
		dialog.setButton(
			DialogInterface.BUTTON_POSITIVE,
			context.getString(android.R.string.ok),
			ExportTask::dismissDialog
		);
	}

	/**
	 * Returns the last segment after '/', or the whole string when there is none.
	 */
	public static String fileName(String path) {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	public void showSuccess(Context context) {

		// One item reports its exact saved path; several report only the output folder, since
		// savedPath holds only the last one.
		if (items.size() == 1) {
			dialog.setMessage(String.format(context.getString(R.string.save_succeed_1), savedPath));
		} else {
			dialog.setMessage(String.format(context.getString(R.string.save_succeed_1), outputDir));
		}
	}

	public void showError(Context context, String message) {
		dialog.setMessage(String.format(context.getString(R.string.failed_1), message));
	}

	public static class ExportItem {
		public String path;
		public boolean isDirectory;
		public boolean fromArchive;
	}

	public static class ExportHandler extends Handler {

		public final Context context;
		/**
		 * Held weakly, so a pending message does not keep the task alive; once the task is gone,
		 * handleMessage does nothing.
		 */
		public final WeakReference taskRef;

		/**
		 * Written by the worker thread just before the failure message is sent.
		 */
		public String errorMessage;

		public ExportHandler(Context context, ExportTask task) {
			this.context = context;
			this.taskRef = new WeakReference(task);
		}

		public void setError(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		@Override
		public void handleMessage(Message message) {
			ExportTask task = (ExportTask) taskRef.get();
			if (task == null) {
				return;
			}
			switch (message.what) {
				case POLICY_SUCCESS: task.showSuccess(context); break;
				case POLICY_FAILED: task.showError(context, errorMessage); break;
			}
		}

	}

}
