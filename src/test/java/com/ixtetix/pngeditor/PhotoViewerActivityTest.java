/*
 * Robolectric test, run with native graphics so real PNG files are decoded. It opens
 * PhotoViewerActivity on the 40x20 PNG from PngEditActivityTest.writePng, checks the information
 * dialog shown on start, and checks that the background menu item cycles through colours.
 */
package com.ixtetix.pngeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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

import java.io.File;

import resources.Ids;
import resources.Strings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void infoDialogGivesTheSizeAndBackgroundCycles() throws Exception {
        File png = PngEditActivityTest.writePng(folder.newFile("icon.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewerActivity.class)
                .putExtra("filePath", png.getPath());
        PhotoViewerActivity activity = Robolectric.buildActivity(PhotoViewerActivity.class, intent).setup().get();
        // Idling the main looper lets the activity finish loading and show its information dialog.
        ShadowLooper.idleMainLooper();

        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message gives the image size as "(widthxheight)".
        assertEquals("(40x20)", ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(Strings.general_info_note),
                ((TextView) info.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // Four presses run through black, white and grey, and the fourth comes back to black.
        int[] colors = {0xFF000000, 0xFFFFFFFF, 0xFF888888, 0xFF000000};
        for (int color : colors) {
            shadowOf(activity).clickMenuItem(Ids.action_background);
            assertEquals(color, ((ColorDrawable) activity.data.image.getBackground()).getColor());
        }
    }
}
