/*
 * Drives the patcher screen end to end under Robolectric. Each test builds a small decoded project
 * in a temporary folder and packs a patch script, and optionally a nested archive, into a zip. It
 * applies the patch by clicking the screen's apply button, then checks the files on disk and the
 * lines the screen logged. project() must run before apply(), because it sets the project field
 * whose path goes into the launching intent. The cases cover a full remove, script and merge run,
 * a path that leaves the project, a merge with no source, a failing script and an unparsable line.
 */
package com.ixtetix.apkeditor.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtetix.apkeditor.activities.ApkInfoActivity;
import com.ixtetix.apkeditor.activities.PatcherActivity;
import com.ixtetix.apkeditor.pro.R;
import com.mikepenz.fastadapter.FastAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.textitem.TextItem;

@RunWith(RobolectricTestRunner.class)
public class PatcherTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so projects and patch files
     * never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by project() and read by apply(); it stays null until project() has run.
     */
    private File project;

    /**
     * Creates missing parent folders first, so callers can write nested paths such as
     * res/values/strings.xml into an empty project.
     */
    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A zip of name/text pairs. */
    private static byte[] zip(String... entries) throws IOException {
        // Arguments alternate entry name and entry text, so zip("a", "x", "b", "y") yields two
        // entries. An odd count fails with an out-of-bounds index at entries[i + 1].
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * The script always goes in as patch.txt. When extra is not null it goes in as extra.zip, the
     * name a MERGE section's SOURCE line refers to.
     */
    private File patch(String script, byte[] extra) throws IOException {
        File file = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("patch.txt"));
            out.write(script.getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            if (extra != null) {
                out.putNextEntry(new ZipEntry("extra.zip"));
                out.write(extra);
                out.closeEntry();
            }
        }
        return file;
    }

    private File project() throws IOException {
        // newFolder fails if "project" already exists, so each test can call this only once.
        project = folder.newFolder("project");
        write(new File(project, "res/values/strings.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + "    <string name=\"app_name\">Demo</string>\n</resources>\n");
        // As the app's decode writes it: id first, under a resources line with the package.
        write(new File(project, "res/values/public.xml"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
                + "<resources package=\"com.example.demo\" id=\"0x7f\">\n"
                + "    <public id=\"0x7f030000\" type=\"layout\" name=\"main\" />\n"
                + "    <public id=\"0x7f040000\" type=\"string\" name=\"app_name\" />\n</resources>\n");
        // Gives REMOVE_FILES a folder with content, so removing assets/old means deleting a
        // non-empty tree.
        write(new File(project, "assets/old/a.txt"), "old");
        // Placed beside the project folder, where ../outside.txt resolves from inside the project.
        write(new File(folder.getRoot(), "outside.txt"), "keep");
        return project;
    }

    /** Applies the patch from the patcher screen and returns the log's lines. */
    private List<String> apply(File patch) throws Exception {
        Intent intent = new Intent().putExtra(ApkInfoActivity.EXTRA_PROJECT_PATH, project.getPath());
        PatcherActivity activity = Robolectric.buildActivity(PatcherActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.filename)).setText(patch.getPath());
        Button apply = activity.findViewById(R.id.func_apply);
        apply.performClick();
        // Waits for the button to be enabled again, for at most 1200 rounds of 50 ms (about 60 s).
        // Each round idles the main looper so that posted log lines and the re-enable get
        // delivered.
        for (int i = 0; i < 1200 && !apply.isEnabled(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One more idle delivers work posted just before the button came back. The assert then
        // fails any run that never finished.
        ShadowLooper.idleMainLooper();
        assertTrue(apply.isEnabled());
        // The log list is a FastAdapter whose items are TextItem rows; their texts, in order, are
        // what the tests compare.
        FastAdapter<?> log = (FastAdapter<?>) ((RecyclerView) activity.findViewById(R.id.list_log)).getAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < log.getItemCount(); i++) {
            lines.add(((TextItem) log.getItem(i)).getText());
        }
        return lines;
    }

    @Test
    public void appliesRemoveScriptAndMergeFromTheScreen() throws Exception {
        project();
        byte[] extra = zip(
                "res/values/public.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                        + "    <public type=\"string\" name=\"extra_text\" id=\"0x7f040000\" />\n</resources>\n",
                "res/values/strings.xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                        + "    <string name=\"extra_text\">Extra</string>\n</resources>\n",
                "res/layout/extra.xml", "<FrameLayout/>",
                "smali/x/Extra.smali", ".class public Lx/Extra;\n    const/high16 v0, 0x7f040000\n");
        // In the BSH part, root, matcher and log are used without being declared. replaceGroup
        // swaps capture group 1, the app name text, for Patched.
        String script = "[REMOVE_FILES]\nTARGET:\nassets/old\n[/REMOVE_FILES]\n"
                + "[BSH]\n"
                + "f = new File(root, \"res/values/strings.xml\");\n"
                + "text = new String(java.nio.file.Files.readAllBytes(f.toPath()), \"UTF-8\");\n"
                + "text = matcher.replaceGroup(\"name=\\\"app_name\\\">([^<]*)<\", text, 1, \"Patched\");\n"
                + "out = new FileOutputStream(f);\nout.write(text.getBytes(\"UTF-8\"));\nout.close();\n"
                + "log.info(\"app_name renamed\");\n"
                + "[/BSH]\n"
                + "[MERGE]\nSOURCE:\nextra.zip\n[/MERGE]\n";

        List<String> log = apply(patch(script, extra));

        assertFalse(new File(project, "assets/old").exists());
        String strings = read(new File(project, "res/values/strings.xml"));
        assertTrue(strings, strings.contains("<string name=\"app_name\">Patched</string>"));
        assertTrue(strings, strings.contains("<string name=\"extra_text\">Extra</string>"));
        assertTrue(strings.trim().endsWith("</resources>"));
        String publicXml = read(new File(project, "res/values/public.xml"));
        // The extra's string id 0x7f040000 is already taken by app_name, so the merge must give
        // extra_text the next id, 0x7f040001.
        assertTrue(publicXml, publicXml.contains("<public type=\"string\" name=\"extra_text\" id=\"0x7f040001\" />"));
        // The smali constant follows the new id. const/high16 becomes const because 0x7f040001 has
        // nonzero low 16 bits, which the high16 form cannot hold.
        assertEquals(".class public Lx/Extra;\n    const v0, 0x7f040001\n", read(new File(project, "smali/x/Extra.smali")));
        assertTrue(new File(project, "res/layout/extra.xml").isFile());
        // Each section logs its header, and the script's log.info line appears inside its section.
        // A complete run ends with Patch applied.
        assertEquals(List.of("[REMOVE_FILES]", "[BSH]", "app_name renamed", "[MERGE]", "Patch applied."), log);
    }

    @Test
    public void removeFilesLeavesPathsOutsideTheProject() throws Exception {
        project();
        // ../outside.txt points out of the project, at the file project() placed beside it. That
        // entry must be left alone, while the in-project path is still removed and the patch still
        // completes.
        List<String> log = apply(patch("[REMOVE_FILES]\nTARGET:\n../outside.txt\nassets/old/a.txt\n[/REMOVE_FILES]\n", null));
        assertTrue(new File(folder.getRoot(), "outside.txt").exists());
        assertFalse(new File(project, "assets/old/a.txt").exists());
        assertEquals("Patch applied.", log.get(log.size() - 1));
    }

    @Test
    public void mergeWithoutSourceReportsItsErrorAndStops() throws Exception {
        project();
        // The MERGE section has no SOURCE line, so the run stops there and the REMOVE_FILES
        // section after it never touches assets/old.
        List<String> log = apply(patch("[MERGE]\n[/MERGE]\n[REMOVE_FILES]\nTARGET:\nassets/old\n[/REMOVE_FILES]\n", null));
        assertEquals(List.of("[MERGE]", "No SOURCE is given."), log);
        assertTrue(new File(project, "assets/old/a.txt").exists());
    }

    @Test
    public void aScriptErrorIsLoggedAndStopsThePatch() throws Exception {
        project();
        List<String> log = apply(patch("[BSH]\nlog.info(\"start\");\nundefinedThing.call();\n[/BSH]\n"
                + "[REMOVE_FILES]\nTARGET:\nassets/old\n[/REMOVE_FILES]\n", null));
        // log.get(0) is the [BSH] header, and log.get(1) is the script's own output from before it
        // reaches the undefined name.
        assertEquals("start", log.get(1));
        assertTrue(log.get(2), log.get(2).contains("undefined variable or class name: undefinedThing"));
        // Exactly three lines, with no Patch applied. and no [REMOVE_FILES] header, so nothing
        // after the failing script ran.
        assertEquals(3, log.size());
        assertTrue(new File(project, "assets/old/a.txt").exists());
    }

    @Test
    public void anUnknownLineIsReportedBeforeAnythingIsApplied() throws Exception {
        project();
        // NONSENSE is the script's fifth line, hence 5 in the message. The whole patch is rejected
        // before the earlier REMOVE_FILES section is applied.
        List<String> log = apply(patch("[REMOVE_FILES]\nTARGET:\nassets/old\n[/REMOVE_FILES]\nNONSENSE\n", null));
        assertEquals(List.of("Cannot parse 5: NONSENSE"), log);
        assertTrue(new File(project, "assets/old/a.txt").exists());
    }
}
