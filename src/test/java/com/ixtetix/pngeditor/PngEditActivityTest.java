/*
 * Robolectric tests, with native graphics, for PngEditActivity, which edits the PNG named by its
 * "filePath" extra. A tool such as resize, transparency or tolerance first previews a change.
 * confirmEdit commits the preview, and saveButton writes the result back over the same file.
 * writePng supplies a 40x20 image that is transparent on the left and opaque red on the right.
 * open polls until the background decode sets imageView, and each helper idles the main looper
 * after its click so dialogs and handlers take effect before the assertions. The tests also cover
 * back-press prompts, size validation, load failure, zoom and the help page.
 */
package com.ixtetix.pngeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import common.StringIds;
import common.ViewIds;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PngEditActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a 40x20 PNG: the left half transparent, the right half opaque red. */
    static File writePng(File file) throws Exception {
        // A new ARGB_8888 bitmap starts fully transparent, and the loop fills columns 20 to 39
        // with opaque red.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 20; x < 40; x++) {
                bitmap.setPixel(x, y, 0xFFFF0000);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect and the saved pixels read back
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The decode is polled up to 6000 times at 10 ms, about 60 seconds, before imageView is
     * asserted non-null.
     */
    private PngEditActivity open(File png) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PngEditActivity.class)
                .putExtra("filePath", png.getPath());
        PngEditActivity activity = Robolectric.buildActivity(PngEditActivity.class, intent).setup().get();
        // The image is decoded on a background task.
        for (int i = 0; i < 6000 && activity.imageView == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(activity.imageView);
        return activity;
    }

    private static void click(PngEditActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Opens the size dialog from the width label and answers it. */
    private static void enterSize(PngEditActivity activity, String width, String height) {
        // The width and height fields are filled in and the dialog's positive button pressed, then
        // the looper is idled so the answer is applied.
        click(activity, ViewIds.widthButton);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(ViewIds.widthInput)).setText(width);
        ((EditText) dialog.findViewById(ViewIds.heightInput)).setText(height);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(PngEditActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void resizeWithKeepRatioAndSaveWritesTheSmallerPng() throws Exception {
        File png = writePng(folder.newFile("icon.png"));
        PngEditActivity activity = open(png);
        assertEquals("icon.png", text(activity, ViewIds.fileNameText));

        click(activity, ViewIds.resizeTool);
        // Opening the resize tool shows the current size, 40 by 20.
        assertEquals("40", text(activity, ViewIds.widthText));
        assertEquals("20", text(activity, ViewIds.heightText));
        // Keep ratio is on: 20x20 asked, the image fits inside it as 20x10.
        enterSize(activity, "20", "20");
        // applySize previews the new size, confirmEdit commits it and saveButton writes it over
        // icon.png. The saved file is then 20 by 10 and a saved toast appears.
        click(activity, ViewIds.applySize);
        click(activity, ViewIds.confirmEdit);
        click(activity, ViewIds.saveButton);

        assertEquals(activity.getString(StringIds.savedMessage), ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        assertEquals(20, saved.getWidth());
        assertEquals(10, saved.getHeight());
        // Once saved, back leaves without asking.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transparencyAndToleranceChangeThePixels() throws Exception {
        File png = writePng(folder.newFile("icon.png"));
        PngEditActivity activity = open(png);

        // Transparency at 128 brings the opaque half's alpha from 255 down to 128, while the clear
        // half stays at 0.
        click(activity, ViewIds.brightnessTool);
        ((SeekBar) activity.findViewById(ViewIds.transparencySeekBar)).setProgress(128);
        click(activity, ViewIds.applyTransparency);
        click(activity, ViewIds.confirmEdit);
        click(activity, ViewIds.saveButton);
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        assertEquals(40, saved.getWidth());
        // The unsigned shift takes the alpha byte of the ARGB int; a signed shift would turn 255
        // into -1.
        assertEquals(128, saved.getPixel(30, 10) >>> 24);
        assertEquals(0, saved.getPixel(5, 10) >>> 24);

        // Tolerance 127 keeps the half-transparent half (alpha 128) and crops the clear one.
        click(activity, ViewIds.toleranceTool);
        ((SeekBar) activity.findViewById(ViewIds.toleranceSeekBar)).setProgress(127);
        // Cropping the clear left half leaves a 20x20 image whose top-left pixel is the former
        // (20,0) with alpha 128.
        click(activity, ViewIds.applyTolerance);
        click(activity, ViewIds.confirmEdit);
        click(activity, ViewIds.saveButton);
        saved = BitmapFactory.decodeFile(png.getPath());
        assertEquals(20, saved.getWidth());
        assertEquals(20, saved.getHeight());
        assertEquals(128, saved.getPixel(0, 0) >>> 24);

        // Tolerance 128 would crop every pixel: the image stays and there is nothing to confirm.
        click(activity, ViewIds.toleranceTool);
        ((SeekBar) activity.findViewById(ViewIds.toleranceSeekBar)).setProgress(128);
        click(activity, ViewIds.applyTolerance);
        click(activity, ViewIds.confirmEdit);
        assertEquals(activity.getString(StringIds.noChanges), ShadowToast.getTextOfLatestToast());
        // The rejected crop leaves originalBitmap at the 20-pixel width from the previous save.
        assertEquals(20, activity.originalBitmap.getWidth());
    }

    @Test
    public void invalidSizeIsRefusedWithItsMessage() throws Exception {
        PngEditActivity activity = open(writePng(folder.newFile("icon.png")));
        click(activity, ViewIds.resizeTool);
        // A zero side, a height of 32768 and a non-number are each refused with the invalid size
        // toast, and the labels keep 40 by 20.
        for (String[] size : new String[][] {{"0", "10"}, {"20", "32768"}, {"abc", "10"}}) {
            enterSize(activity, size[0], size[1]);
            assertEquals(activity.getString(StringIds.invalidSize), ShadowToast.getTextOfLatestToast());
            assertEquals("40", text(activity, ViewIds.widthText));
            assertEquals("20", text(activity, ViewIds.heightText));
        }
        // 32767 by 1 is accepted, and the labels show those values unchanged.
        enterSize(activity, "32767", "1");
        assertEquals("32767", text(activity, ViewIds.widthText));
        assertEquals("1", text(activity, ViewIds.heightText));
    }

    @Test
    public void backClosesWithoutChangesAndAsksWithThem() throws Exception {
        File png = writePng(folder.newFile("icon.png"));
        PngEditActivity activity = open(png);
        // Saving with nothing confirmed writes nothing.
        click(activity, ViewIds.saveButton);
        assertEquals(activity.getString(StringIds.noChanges), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = open(png);
        // The same file is opened three more times; it stays unchanged until the final run saves.
        click(activity, ViewIds.brightnessTool);
        ((SeekBar) activity.findViewById(ViewIds.transparencySeekBar)).setProgress(0);
        click(activity, ViewIds.applyTransparency);
        // Back with a tool open asks to revert its preview.
        activity.onBackPressed();
        // After the revert is accepted, the main panel shows again and the activity stays open.
        // Nothing was confirmed, so the next back closes it.
        AlertDialog revert = latestDialog();
        assertEquals(activity.getString(StringIds.revertMessage),
                ((TextView) revert.findViewById(android.R.id.message)).getText().toString());
        revert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.mainPanel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = open(png);
        click(activity, ViewIds.brightnessTool);
        ((SeekBar) activity.findViewById(ViewIds.transparencySeekBar)).setProgress(0);
        click(activity, ViewIds.applyTransparency);
        click(activity, ViewIds.confirmEdit);
        activity.onBackPressed();
        // A confirmed but unsaved edit makes back ask first; the negative button closes without
        // writing, so pixel (30,10) keeps alpha 255.
        AlertDialog unsaved = latestDialog();
        assertEquals(activity.getString(StringIds.unsavedChanges),
                ((TextView) unsaved.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        unsaved.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(255, BitmapFactory.decodeFile(png.getPath()).getPixel(30, 10) >>> 24);

        activity = open(png);
        click(activity, ViewIds.brightnessTool);
        ((SeekBar) activity.findViewById(ViewIds.transparencySeekBar)).setProgress(0);
        click(activity, ViewIds.applyTransparency);
        click(activity, ViewIds.confirmEdit);
        activity.onBackPressed();
        // The positive button saves before closing, so the file now has alpha 0 at (30,10).
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(0, BitmapFactory.decodeFile(png.getPath()).getPixel(30, 10) >>> 24);
    }

    @Test
    public void unreadableFileIsReportedAndCloses() throws Exception {
        // newFile creates an empty file, which cannot be decoded.
        File bad = folder.newFile("bad.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PngEditActivity.class)
                .putExtra("filePath", bad.getPath());
        PngEditActivity activity = Robolectric.buildActivity(PngEditActivity.class, intent).setup().get();
        // The activity closes on its own once the background load fails, so the test polls for
        // finishing for up to about 60 seconds.
        for (int i = 0; i < 6000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        // The toast is the load-failed format string with the file's path filled in.
        assertEquals(String.format(activity.getString(StringIds.loadFailedFormat), bad.getPath()),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zoomPopupAndHelpPage() throws Exception {
        PngEditActivity activity = open(writePng(folder.newFile("icon.png")));
        // Zoom starts at 100%; the popup's x4 button sets the label to 400% and the image view's
        // scale to exactly 4.
        assertEquals("100%", text(activity, ViewIds.zoomLabel));
        click(activity, ViewIds.zoomLabel);
        View popup = activity.zoomPopup.getContentView();
        popup.findViewById(ViewIds.zoomX4).performClick();
        assertEquals("400%", text(activity, ViewIds.zoomLabel));
        assertEquals(4f, activity.imageView.getScale(), 0f);

        // The help menu item starts HelpActivity. Its content view's first child is a WebView that
        // loads the pngeditor_help raw resource, and the page title comes from the help title
        // string.
        shadowOf(activity).clickMenuItem(ViewIds.helpMenuItem);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_res/raw/pngeditor_help.htm", shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(StringIds.helpTitle), page.getTitle().toString());
    }
}
