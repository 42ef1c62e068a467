/*
 * Robolectric tests of the project screen for a decoded APK. Before every test, writeProject
 * builds a small project folder and launches ApkInfoActivity on it, so each test starts from the
 * same files. The folder holds a twelve-line manifest, five strings, a 4 x 3 PNG and a saved
 * summary. The tests click rows, tabs and dialog buttons as a user would, then read the files back
 * to check that edits reached disk. Helpers lay views out at a fixed size so RecyclerView rows
 * exist, and drain the main looper so posted work is applied. Background work is waited for by
 * polling.
 */
package com.ixtetix.apkeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtetix.apkeditor.activities.ApkInfoActivity;
import com.ixtetix.apkeditor.activities.PatcherActivity;
import com.ixtetix.apkeditor.pro.R;
import com.ixtetix.permissioneditor.ManifestActivity;
import com.ixtetix.pngeditor.PhotoViewerActivity;
import com.ixtetix.pngeditor.PngEditActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import app.adapter.FileListAdapter;
import app.adapter.StringValueAdapter;
import app.decode.ExportTask;
import app.decode.XmlLineEditor;
import app.util.ApkLocator;
import kotlinx.coroutines.Job;

@RunWith(RobolectricTestRunner.class)
public class ApkInfoActivityTest {

    /**
     * Row indexes in the tests count from the XML declaration at 0. So the .Main activity is row
     * 3, its intent-filter 4, the action 5, the category 6, its closing tag 8 and .Other 9.
     */
    static final String MANIFEST = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.demo\">\n"
            + "\t<application android:label=\"@string/app_name\">\n"
            + "\t\t<activity android:name=\".Main\" android:exported=\"true\">\n"
            + "\t\t\t<intent-filter>\n"
            + "\t\t\t\t<action android:name=\"android.intent.action.MAIN\" />\n"
            + "\t\t\t\t<category android:name=\"android.intent.category.LAUNCHER\" />\n"
            + "\t\t\t</intent-filter>\n"
            + "\t\t</activity>\n"
            + "\t\t<activity android:name=\".Other\" />\n"
            + "\t</application>\n"
            + "</manifest>\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File project;
    ApkInfoActivity activity;

    @Before
    public void writeProject() throws Exception {
        project = tmp.newFolder("demo");
        write(new File(project, "AndroidManifest.xml"), MANIFEST);
        // The values suit the search test: "apple" starts Apple pie, begins a word in Pie apple
        // and sits inside a word in Pineapple.
        write(new File(project, "res/values/strings.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + "    <string name=\"app_name\">Demo</string>\n"
                + "    <string name=\"hello\">Hello world</string>\n"
                + "    <string name=\"pie\">Apple pie</string>\n"
                + "    <string name=\"fruit\">Pineapple</string>\n"
                + "    <string name=\"dish\">Pie apple</string>\n"
                + "</resources>\n");
        File icon = new File(project, "res/drawable/icon.png");
        icon.getParentFile().mkdirs();
        // A blank 4 x 3 ARGB image, whose size the file list is expected to show as "4 x 3".
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_ARGB), "png", icon);
        // The summary supplies the app name and package that the header shows.
        ApkInfoActivity.writeSummary(project.getPath(),
                new ApkInfoActivity.Summary("Demo", "com.example.demo", "/sdcard/demo.apk", null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkInfoActivity.class)
                .putExtra(ApkInfoActivity.EXTRA_PROJECT_PATH, project.getPath());
        // setup() takes the activity through create, start, resume and visible, so its views are
        // bound before any test runs.
        activity = Robolectric.buildActivity(ApkInfoActivity.class, intent).setup().get();
    }

    static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Runs every task queued on the main looper, so results posted back from background work are
     * applied before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures and lays out the view at 1080 x 6000 px, so a RecyclerView creates child views for
     * its rows; without this it has no children to click.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
    }

    /**
     * The adapter's items are full paths, so only the last name is kept for comparison.
     */
    List<String> names(FileListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(new File((String) adapter.getItem(i)).getName());
        }
        return names;
    }

    /**
     * getChildAt matches the adapter position only while no row is scrolled off, which the 6000 px
     * height allows for these short lists.
     */
    static View row(RecyclerView list, int position) {
        layout(list);
        return list.getChildAt(position);
    }

    /**
     * Selects the tab with this id, then lays out its list so that rows exist.
     */
    RecyclerView showTab(int tab, RecyclerView list) {
        activity.binding.mainRadio.setSelectedItemId(tab);
        layout(list);
        return list;
    }

    @Test
    public void theTabsShowTheProjectAndEditsReachTheFiles() throws Exception {
        assertEquals("Demo", activity.binding.appName.getText().toString());
        assertEquals("com.example.demo", activity.binding.appPkgpath.getText().toString());

        // Files: folders first, info.bin left out; into res/drawable and back through the path tabs.
        ListView files = activity.binding.mainResources.resourceList;
        assertEquals(Arrays.asList("res", "AndroidManifest.xml"), names(activity.getFileAdapter()));
        // Position 0 is res; the next click at 0 opens drawable.
        files.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("drawable", "values"), names(activity.getFileAdapter()));
        files.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("icon.png"), names(activity.getFileAdapter()));
        View row = activity.getFileAdapter().getView(0, null, files);
        assertEquals("4 x 3", ((TextView) row.findViewById(R.id.detail1)).getText().toString());
        // One path tab for each folder entered below the root, so the first tab leads back to res.
        assertEquals(2, activity.binding.mainResources.resHeaderNavigation.getChildCount());
        activity.binding.mainResources.resHeaderNavigation.getChildAt(0).findViewById(R.id.menu_dirtab).performClick();
        assertEquals(Arrays.asList("drawable", "values"), names(activity.getFileAdapter()));

        // Checking a row turns on the selection bar, whose done button exports the chosen files.
        View values = activity.getFileAdapter().getView(1, null, files);
        ((FileListAdapter.FileViewHolder) values.getTag()).checkBox.setChecked(true);
        assertEquals(View.VISIBLE, activity.binding.mainResources.resHeaderSelection.getVisibility());
        assertEquals("1 selected", activity.binding.mainResources.selectionTip.getText().toString());
        activity.binding.mainResources.menuDone.performClick();
        // The checked values folder is exported whole, so its file lands at values/strings.xml in
        // the default folder.
        File exported = new File(ApkLocator.getDefaultDir(), "values/strings.xml");
        // The export runs in the background, so this polls every 10 ms for up to 60 seconds.
        for (int i = 0; i < 6000 && !exported.isFile(); i++) {
            Thread.sleep(10);
        }
        assertTrue(exported.isFile());
        // Once the export is done, the selection bar hides again.
        assertEquals(View.GONE, activity.binding.mainResources.resHeaderSelection.getVisibility());

        // Manifest: one row per line; editing the .Other line writes the file.
        RecyclerView manifest = showTab(R.id.tab_manifest, activity.binding.mainManifest.manifestList);
        assertEquals(View.VISIBLE, activity.binding.mainManifest.getRoot().getVisibility());
        assertEquals(View.GONE, activity.binding.mainResources.getRoot().getVisibility());
        // One row for each of the 12 lines of MANIFEST.
        assertEquals(12, manifest.getAdapter().getItemCount());
        row(manifest, 9).performClick();
        AlertDialog lineDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) lineDialog.findViewById(R.id.string_value)).setText(".Renamed");
        lineDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Only the name changes; the rest of the file, tabs included, stays the same.
        assertEquals(MANIFEST.replace(".Other", ".Renamed"), read(new File(project, "AndroidManifest.xml")));

        // Strings: the default language's strings; an edited value is saved into strings.xml.
        RecyclerView strings = showTab(R.id.tab_strings, activity.binding.mainStrings.stringList);
        // All five strings, in file order.
        assertEquals(5, strings.getAdapter().getItemCount());
        // Row 1 is hello, the second string in the file.
        row(strings, 1).findViewById(R.id.string_value).performClick();
        AlertDialog valueDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) valueDialog.findViewById(R.id.value)).setText("Hi there");
        valueDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After save, the file holds the changed entry, and the unchanged app_name entry is still
        // present.
        activity.binding.mainStrings.saveButton.performClick();
        String saved = read(new File(project, "res/values/strings.xml"));
        assertTrue(saved, saved.contains("<string name=\"hello\">Hi there</string>"));
        assertTrue(saved, saved.contains("<string name=\"app_name\">Demo</string>"));
    }

    @Test
    public void theLauncherEntriesAreNeverDeleted() throws Exception {
        RecyclerView manifest = showTab(R.id.tab_manifest, activity.binding.mainManifest.manifestList);
        // The launcher activity, its intent-filter, the MAIN action and the LAUNCHER category.
        for (int line : new int[]{3, 4, 5, 6, 8}) {
            row(manifest, line).performLongClick();
            AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
            // The first item of the long-press menu deletes; for these rows a toast refuses and
            // the count stays at 12.
            menu.getListView().performItemClick(null, 0, 0);
            idle();
            assertEquals(activity.getString(R.string.section_undeletable), ShadowToast.getTextOfLatestToast());
            assertEquals(12, manifest.getAdapter().getItemCount());
        }
        // After all five refusals, the file is unchanged.
        assertEquals(MANIFEST, read(new File(project, "AndroidManifest.xml")));

        // Row 9, the .Other activity, can be deleted: exactly that one line goes, leaving 11 rows.
        row(manifest, 9).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(11, manifest.getAdapter().getItemCount());
        assertEquals(MANIFEST.replace("\t\t<activity android:name=\".Other\" />\n", ""),
                read(new File(project, "AndroidManifest.xml")));
    }

    /**
     * Creates and binds a new holder for each position instead of reading laid-out rows, so every
     * filtered value is read whatever fits on screen.
     */
    List<String> shown(StringValueAdapter adapter, RecyclerView list) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            StringValueAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
            adapter.onBindViewHolder(holder, i);
            values.add(holder.getValueView().getText().toString());
        }
        return values;
    }

    /**
     * filter returns the Job doing the work. Polling until it is no longer active, then idling the
     * looper, applies the result before it is read.
     */
    List<String> search(String query) throws Exception {
        StringValueAdapter adapter = activity.getStringAdapter();
        Job job = adapter.filter(query);
        while (job.isActive()) {
            Thread.sleep(5);
        }
        idle();
        return shown(adapter, activity.binding.mainStrings.stringList);
    }

    /**
     * For "p", Pineapple and Pie apple start with p and keep file order; Apple pie matches only at
     * the word "pie", so it comes last.
     */
    @Test
    public void stringSearchRanksPrefixThenWordThenInnerMatches() throws Exception {
        // Case does not matter; a value starting with the query comes first, then a word start,
        // then a match inside a word.
        assertEquals(Arrays.asList("Apple pie", "Pie apple", "Pineapple"), search("APPLE"));
        // Within a rank the file's order stays.
        assertEquals(Arrays.asList("Pineapple", "Pie apple", "Apple pie"), search("p"));
        // The not-found text stays hidden while there are results and shows for a query that
        // matches nothing. An empty query brings back all five strings.
        assertEquals(View.GONE, activity.binding.mainStrings.appNotFoundText.getVisibility());
        assertEquals(Arrays.asList(), search("cherry"));
        assertEquals(View.VISIBLE, activity.binding.mainStrings.appNotFoundText.getVisibility());
        assertEquals(5, search("").size());
    }

    @Test
    public void lineEditorSplitsAttributesAndRebuildsTheLine() {
        List<String> edited = new ArrayList<>();
        // Records each confirmed line as index:line, so the assertion sees both values that the
        // editor passes back.
        XmlLineEditor.XmlLineListener listener = (index, line) -> edited.add(index + ":" + line);

        XmlLineEditor open = new XmlLineEditor(activity, listener, 3,
                "<activity android:name=\".Main\" android:exported=\"true\">");
        // Attributes keep their order, so valueViews index 1 is android:exported.
        assertEquals("activity", open.tagName);
        assertEquals(".Main", open.attributes.get("android:name"));
        assertEquals("true", open.attributes.get("android:exported"));
        assertEquals("<activity android:name=\".Main\" android:exported=\"true\">", open.toXml());
        open.valueViews.get(1).setText("false");
        // Building the editor shows its dialog; confirming it hands the rebuilt line and index 3
        // to the listener.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("3:<activity android:name=\".Main\" android:exported=\"false\">"), edited);

        XmlLineEditor closed = new XmlLineEditor(activity, listener, 5, "<meta-data android:name=\"k\" android:value=\"v\"/>");
        // A "/>" ending is kept as selfClosing and written back with a space before it.
        assertTrue(closed.selfClosing);
        assertEquals("<meta-data android:name=\"k\" android:value=\"v\" />", closed.toXml());

        // A value holding '=' is kept, the text after the tag is kept.
        XmlLineEditor inline = new XmlLineEditor(activity, listener, 7, "<data android:host=\"a=b\" android:scheme=\"x\"></data>");
        assertEquals("a=b", inline.attributes.get("android:host"));
        assertEquals("<data android:host=\"a=b\" android:scheme=\"x\"></data>", inline.toXml());
        // A separate closing tag does not count as self-closing.
        assertFalse(inline.selfClosing);
    }

    @Test
    public void exportOverwritesByDefaultAndNumbersCopiesWithPolicyZero() throws Exception {
        File out = tmp.newFolder("out");
        File strings = new File(project, "res/values/strings.xml");
        File values = strings.getParentFile();
        // A file already named strings.xml in the target shows that the default policy overwrites
        // it.
        write(new File(out, "strings.xml"), "old");

        // The file lands at the top of out, and the folder is copied as out/values.
        ExportTask overwrite = export(out, strings, values);
        assertEquals(read(strings), read(new File(out, "strings.xml")));
        assertTrue(new File(out, "values/strings.xml").isFile());
        assertEquals(out.getPath(), new File(overwrite.outputDir).getPath());

        // With policy 0, existing names are kept and the copies get "(1)" before the extension,
        // for the file and the folder alike.
        ExportTask numbered = new ExportTask(activity, null, project.getPath(), null, items(strings, values), out.getPath());
        numbered.policy = 0;
        numbered.runExport();
        assertTrue(new File(out, "strings(1).xml").isFile());
        assertTrue(new File(out, "values(1)/strings.xml").isFile());
        // savedPath is the numbered folder's path.
        assertEquals(new File(out, "values(1)").getPath(), numbered.savedPath);
        // For .nomedia the number goes before the dot, giving (1).nomedia.
        assertEquals(new File(out, "(1).nomedia"), ExportTask.uniqueFile(new File(out, ".nomedia").getPath(), false));

        // A failed export says so in its dialog.
        ExportTask failed = export(new File(out, "missing"), strings);
        idle();
        assertTrue(failed.dialog.isShowing());
    }

    /**
     * Wraps each file path in the ExportItem form that ExportTask takes.
     */
    List<ExportTask.ExportItem> items(File... files) {
        List<ExportTask.ExportItem> items = new ArrayList<>();
        for (File file : files) {
            ExportTask.ExportItem item = new ExportTask.ExportItem();
            item.path = file.getPath();
            items.add(item);
        }
        return items;
    }

    /**
     * runExport is called directly, so its copies exist when it returns.
     */
    ExportTask export(File out, File... files) {
        ExportTask task = new ExportTask(activity, null, project.getPath(), null, items(files), out.getPath());
        task.runExport();
        return task;
    }

    @Test
    public void openingAFileHandsItToTheScreenForItsKind() throws Exception {
        ListView files = activity.binding.mainResources.resourceList;
        // populateItems makes the ListView create its rows so performItemClick reaches the
        // adapter; the three clicks open res, then drawable, then icon.png.
        shadowOf(files).populateItems();
        files.performItemClick(null, 0, 0);
        shadowOf(files).populateItems();
        files.performItemClick(null, 0, 0);
        shadowOf(files).populateItems();
        files.performItemClick(null, 0, 0);
        // A PNG opens in PngEditActivity, with its full path passed as filePath.
        Intent png = shadowOf(activity).getNextStartedActivity();
        assertEquals(PngEditActivity.class.getName(), png.getComponent().getClassName());
        assertEquals(new File(project, "res/drawable/icon.png").getPath(), png.getStringExtra("filePath"));

        // Home returns to the project root, where position 1 is AndroidManifest.xml.
        activity.binding.mainResources.menuHome.performClick();
        shadowOf(files).populateItems();
        files.performItemClick(null, 1, 1);
        Intent manifest = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManifestActivity.class.getName(), manifest.getComponent().getClassName());
        assertEquals(new File(project, "AndroidManifest.xml").getPath(), manifest.getStringExtra("path"));

        // Other image kinds go to PhotoViewerActivity, and the intent is built even though
        // photo.jpg does not exist.
        activity.openFile(new File(project, "photo.jpg"));
        assertEquals(PhotoViewerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The patcher button passes the project path under the same extra that the activity itself
        // was started with.
        activity.binding.bshPatcher.performClick();
        Intent patcher = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatcherActivity.class.getName(), patcher.getComponent().getClassName());
        assertEquals(project.getPath(), patcher.getStringExtra(ApkInfoActivity.EXTRA_PROJECT_PATH));
    }
}
