/*
 * Robolectric tests for ManifestActivity, which opens the AndroidManifest.xml named by its "path"
 * extra and lists its uses-permission entries. Permissions can be removed by clicking a row,
 * through a long-press action mode, or through an add picker, and a save menu writes the file
 * back. open writes a manifest into a fresh temporary folder and starts the activity, and list
 * makes the ListView build its rows. permissionsIn parses the saved file with DOM and returns the
 * permission names in order; it also checks that the application and activity elements survived
 * the rewrite.
 */
package com.ixtetix.permissioneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;

import com.ixtetix.apkeditor.pro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class ManifestActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Three permissions in list order: INTERNET at position 0, CAMERA at 1 and VIBRATE at 2.
     */
    private static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"a.b\">\n"
            + "    <uses-permission android:name=\"android.permission.INTERNET\"/>\n"
            + "    <uses-permission android:name=\"android.permission.CAMERA\"/>\n"
            + "    <uses-permission android:name=\"android.permission.VIBRATE\"/>\n"
            + "    <application android:label=\"App\">\n"
            + "        <activity android:name=\".Main\"/>\n"
            + "    </application>\n"
            + "</manifest>\n";

    /**
     * File of the most recently opened activity; each open call replaces it.
     */
    private File manifest;

    private ManifestActivity open(String text) throws Exception {
        // newFolder gives every call its own folder, so a second open in the same test never
        // overwrites the first file.
        manifest = new File(folder.newFolder(), "AndroidManifest.xml");
        Files.write(manifest.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Intent intent = new Intent().putExtra("path", manifest.getPath());
        ActivityController<ManifestActivity> controller =
                Robolectric.buildActivity(ManifestActivity.class, intent).setup();
        return controller.get();
    }

    private static ListView list(ManifestActivity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        // populateItems makes the ListView create its child views, so getChildAt returns real rows
        // for the clicks below.
        shadowOf(list).populateItems();
        return list;
    }

    private static List<String> permissionsIn(File file) throws Exception {
        // The default DocumentBuilderFactory is not namespace aware, so attributes are read by
        // their qualified name "android:name".
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        NodeList nodes = document.getElementsByTagName("uses-permission");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            names.add(((org.w3c.dom.Element) nodes.item(i)).getAttribute("android:name"));
        }
        // Each read also asserts that exactly one application element survived and that its
        // activity still names ".Main", which guards against saves that damage the rest of the
        // manifest.
        assertEquals(1, document.getElementsByTagName("application").getLength());
        assertEquals(".Main", ((org.w3c.dom.Element) document.getElementsByTagName("activity").item(0))
                .getAttribute("android:name"));
        return names;
    }

    private static void clickPositive() {
        // Presses the positive button of the most recent dialog, then idles the main looper so its
        // handlers finish before the test continues.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ActionMode actionMode(ManifestActivity activity) throws Exception {
        // The activity keeps its action mode in a private field; the tests read it by reflection
        // so they can call onActionItemClicked directly with it.
        Field field = ManifestActivity.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        return (ActionMode) field.get(activity);
    }

    @Test
    public void revokeAndSaveRewritesOnlyThePermissions() throws Exception {
        ManifestActivity activity = open(MANIFEST);
        ListView list = list(activity);
        assertEquals(3, list.getCount());

        // Clicking CAMERA's row opens a confirmation dialog, and confirming it removes CAMERA. The
        // save then writes INTERNET and VIBRATE and shows a "Saved" toast.
        View camera = list.getChildAt(1);
        list.performItemClick(camera, 1, 1);
        clickPositive();
        shadowOf(activity).clickMenuItem(R.id.menu_save);

        assertEquals(List.of("android.permission.INTERNET", "android.permission.VIBRATE"), permissionsIn(manifest));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressThenRevokeSelectedActsOnThePressedRow() throws Exception {
        ManifestActivity activity = open(MANIFEST);
        ListView list = list(activity);
        // A long press on VIBRATE starts the action mode with that row selected, and the
        // menu_grant_all action item then removes it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 2);
        activity.onActionItemClicked(actionMode(activity), new RoboMenuItem(R.id.menu_grant_all));
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertEquals(List.of("android.permission.INTERNET", "android.permission.CAMERA"), permissionsIn(manifest));
    }

    @Test
    public void invertSelectionChecksTheOthers() throws Exception {
        ManifestActivity activity = open(MANIFEST);
        ListView list = list(activity);
        // INTERNET is selected by the long press, so inverting selects CAMERA and VIBRATE instead;
        // menu_grant_all then removes those two and leaves only INTERNET.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        activity.onActionItemClicked(actionMode(activity), new RoboMenuItem(R.id.menu_invert));
        activity.onActionItemClicked(actionMode(activity), new RoboMenuItem(R.id.menu_grant_all));
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertEquals(List.of("android.permission.INTERNET"), permissionsIn(manifest));
    }

    @Test
    public void addThroughThePickerAndSortWhenSaving() throws Exception {
        ManifestActivity activity = open(MANIFEST);
        // menu_add opens a picker that lists permission names.
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = picker.getListView();
        shadowOf(choices).populateItems();
        int bluetooth = -1;
        for (int i = 0; i < choices.getCount(); i++) {
            if ("android.permission.BLUETOOTH".equals(choices.getItemAtPosition(i))) {
                bluetooth = i;
            }
        }
        // BLUETOOTH must lie past the first three positions, so it is a different choice from the
        // position 0 clicked next.
        assertTrue(bluetooth > 2);
        choices.performItemClick(null, bluetooth, bluetooth);
        choices.performItemClick(null, 0, 0);
        clickPositive();
        // After the picker is confirmed, the list holds three rows.
        assertEquals(3, list(activity).getCount());

        // The saved file lists the permissions in name order, with BLUETOOTH first even though it
        // was added last, and INTERNET is gone.
        shadowOf(activity).clickMenuItem(R.id.menu_toggle);
        shadowOf(activity).clickMenuItem(R.id.menu_save);
        assertEquals(List.of("android.permission.BLUETOOTH", "android.permission.CAMERA",
                "android.permission.VIBRATE"), permissionsIn(manifest));
    }

    @Test
    public void backWithUnsavedEditsAsksAndWithoutCloses() throws Exception {
        ManifestActivity activity = open(MANIFEST);
        ListView list = list(activity);
        // With no edits, back closes at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A second manifest, with package c.d, in its own folder; removing INTERNET leaves an
        // unsaved edit.
        activity = open(MANIFEST.replace("a.b", "c.d"));
        list = list(activity);
        list.performItemClick(list.getChildAt(0), 0, 0);
        clickPositive();
        // With the unsaved edit, back keeps the activity open and shows a dialog.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Confirming that dialog closes the activity and saves first, so the file keeps two of its
        // three permissions.
        clickPositive();
        assertTrue(activity.isFinishing());
        assertEquals(2, permissionsIn(manifest).size());
    }

    @Test
    public void aManifestThatDoesNotParseClosesWithItsMessage() throws Exception {
        // An unterminated element makes the activity close at once, and its toast carries the XML
        // parser's message.
        ManifestActivity activity = open("<manifest><uses-permission></manifest>");
        assertTrue(activity.isFinishing());
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.contains("\"uses-permission\" must be terminated"));
    }
}
