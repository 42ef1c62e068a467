/*
 * Shows a dialog that cannot be cancelled while it copies a file from a source path to an .apk
 * file in an export directory, using a background thread. startExport shows the dialog, checks for
 * storage, builds outputPath and then calls copyInBackground. The copy thread ends by calling
 * onExportSucceeded or onExportFailed, which post a toast and the dialog's cancel to the UI thread
 * through the activity. outputPath is written before the thread starts, and the success message
 * reads it.
 */
package app.export.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.res.MenuIds;
import app.res.TextIds;
import app.util.ApkLocator;
import app.util.FileUtils;

public class ExportDialog extends Dialog {
    public final Activity activity;
    public String outputPath;
    public final String sourcePath;
    public final String fileName;

    public ExportDialog(Activity activity, String inputPath, String outputName) {
        super(activity);
        this.requestWindowFeature(1);
        // With cancelling turned off, the back key cannot close the dialog, so it closes only
        // through dismissDialog.
        this.setCancelable(false);
        this.activity = activity;
        this.sourcePath = inputPath;
        this.fileName = outputName;
        View view = LayoutInflater.from(activity).inflate(MenuIds.exportDialog, null);
        this.setContentView(view);
    }

    public static void showToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, 0).show();
    }

    /**
     * Posts cancel to the UI thread so that the copy thread can call it. If activity is null,
     * nothing is posted and the dialog stays shown.
     */
    public final void dismissDialog() {
        if (this.activity != null) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExportDialog.this.cancel();
                }
            });
        }
    }

    /**
     * The message is captured in the Runnable so the toast can be shown on the UI thread, even
     * when this method is called from the copy thread.
     */
    public final void showToastOnUi(final String msg) {
        final Activity activity = this.activity;
        if (this.activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(activity, msg);
                }
            });
        }
    }

    public void startExport() {
        this.show();
        // This check runs after show(). When it fails, a toast appears, the dialog is dismissed and
        // no copy starts.
        if (!FileUtils.isSdCardAvailable()) {
            this.showMessage("Cannot find SD card to save the APK.");
            this.dismissDialog();
            return;
        }

        // For example, an export dir "/sdcard/Export" and fileName "MyApp" give
        // "/sdcard/Export/MyApp.apk". The ".apk" is always appended, so a name that already ends
        // in ".apk" gets it twice.
        this.outputPath = ApkLocator.getExportDir() + File.separator + this.fileName + ".apk";
        this.copyInBackground(this.sourcePath, this.outputPath);
    }

    /**
     * Runs on the copy thread. A null exception message gives the text "Failed: null".
     */
    public void onExportFailed(String exceptionMessage) {
        this.showToastOnUi("Failed: " + exceptionMessage);
        this.dismissDialog();
    }

    /**
     * Makes the toast on the calling thread and does not switch threads, unlike showToastOnUi.
     */
    public final void showMessage(String key) {
        if (this.activity != null) {
            Toast.makeText(this.activity, key, 0).show();
        }
    }

    public void onExportSucceeded() {
        // The resource string is a format pattern that is filled with the outputPath set in
        // startExport.
        this.showToastOnUi(String.format(this.activity.getResources().getString(TextIds.exportSaved), this.outputPath));
        this.dismissDialog();
    }

    public final void copyInBackground(final String inputPath, final String outputPath) {
        (new Thread() {
            @Override
            public void run() {
                try {
                    // Try-with-resources closes both streams before the success callback runs. If
                    // opening the output fails, the input is still closed. Errors raised while
                    // closing also reach the catch block.
                    try (FileInputStream in = new FileInputStream(inputPath);
                         FileOutputStream out = new FileOutputStream(outputPath)) {
                        FileUtils.copyStream(in, out);
                    }
                    ExportDialog.this.onExportSucceeded();
                } catch (IOException errorMessage) {
                    ExportDialog.this.onExportFailed(errorMessage.getMessage());
                }

            }
        }).start();
    }
}
