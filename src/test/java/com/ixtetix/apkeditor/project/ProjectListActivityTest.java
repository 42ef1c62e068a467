/*
 * Exercises the project list screen under Robolectric. A project is a folder in the work directory
 * holding a summary written by ApkInfoActivity.writeSummary. The tests expect the screen to list
 * such folders, open one in ApkInfoActivity, delete one in the background and show each project's
 * APK icon. The helpers write summaries with a fixed age, force a ListView to lay out its rows,
 * and read a row's label. The screen is reached from the main menu, by a direct launch, or through
 * loadProjects on a chosen folder.
 */
package com.ixtetix.apkeditor.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtetix.apkeditor.activities.ApkInfoActivity;
import com.ixtetix.apkeditor.activities.MainActivity;
import com.ixtetix.apkeditor.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import app.util.ApkLocator;

@RunWith(RobolectricTestRunner.class)
public class ProjectListActivityTest {

    /**
     * Setting the info file's modification time gives each project a fixed age; the first test
     * expects the later time listed first. The APK path points nowhere, so these rows have no real
     * APK behind them.
     */
    private static File project(File workDir, String name, String label, long time) {
        File dir = new File(workDir, name);
        dir.mkdirs();
        ApkInfoActivity.writeSummary(dir.getPath(),
                new ApkInfoActivity.Summary(label, "com.example." + name, "/nowhere/" + name + ".apk", null));
        new File(dir, ApkInfoActivity.INFO_FILE).setLastModified(time);
        return dir;
    }

    /**
     * A ListView creates child rows only during layout. Without this measure and layout at 1080 by
     * 2000, getChildAt returns null.
     */
    private static ListView laidOut(ProjectListActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.project_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    /**
     * Child index equals adapter position here only because the list sits at its top and every row
     * fits on screen.
     */
    private static String label(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.app_name)).getText().toString();
    }

    @Test
    public void launcherRowListsProjectsNewestFirstOpensAndDeletesOne() throws IOException {
        File workDir = ApkLocator.workDir();
        File older = project(workDir, "older", "Older App", 1_000_000_000_000L);
        File newer = project(workDir, "newer", "Newer App", 2_000_000_000_000L);
        // A file inside newer makes the later delete remove a non-empty folder tree.
        new File(newer, "smali/com/example").mkdirs();
        new FileOutputStream(new File(newer, "smali/com/example/A.smali")).close();
        // A folder without an info file must be skipped, so the count below is 2, not 3.
        new File(workDir, "no_info").mkdirs();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.menu_recycler);
        // measure(0, 0) leaves both sides unspecified. The 4000 pixel tall layout leaves room for
        // every menu row to be bound.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // Rows are matched by their visible title, so this depends on the English text
            // Projects.
            if (((TextView) row.findViewById(R.id.menu_title)).getText().toString().equals("Projects")) {
                row.performClick();
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectListActivity.class.getName(), opened.getComponent().getClassName());

        // Reuses the intent the menu started, so the list screen gets whatever extras the menu
        // sent.
        ProjectListActivity activity = Robolectric.buildActivity(ProjectListActivity.class, opened).setup().get();
        ListView list = laidOut(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Newer App", label(list, 0));
        assertEquals("Older App", label(list, 1));

        // A tap on a row opens the project in the APK editing screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApkInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(older.getPath(), edit.getStringExtra(ApkInfoActivity.EXTRA_PROJECT_PATH));

        // Delete runs behind the busy dialog; its result comes back to the main thread.
        list.getChildAt(0).findViewById(R.id.menu_delete).performClick();
        // Polls for up to 3000 rounds. Each round advances the main looper clock by 50 ms and
        // sleeps 20 ms, so the background delete can finish and post its result back.
        for (int i = 0; i < 3000 && list.getAdapter().getCount() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertFalse(newer.exists());
        assertTrue(older.isDirectory());
        assertEquals("Project newer removed", ShadowToast.getTextOfLatestToast());
        // The old child views can be stale after the adapter changed, so the list is laid out
        // again before rows are read.
        list = laidOut(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Older App", label(list, 0));
    }

    @Test
    public void rowShowsTheIconOfTheProjectsApk() throws Exception {
        // An APK whose launcher icon is a red shape, packaged by aapt.
        File src = new File(ApkLocator.getTempDirectory(), "red");
        new File(src, "res/drawable").mkdirs();
        Files.writeString(new File(src, "AndroidManifest.xml").toPath(),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.red\">"
                        + "<application android:label=\"Red\" android:icon=\"@drawable/icon\"/></manifest>");
        Files.writeString(new File(src, "res/drawable/icon.xml").toPath(),
                "<shape xmlns:android=\"http://schemas.android.com/apk/res/android\">"
                        + "<solid android:color=\"#FFFF0000\"/></shape>");
        File apk = new File(src, "red.apk");
        // Needs aapt and the framework resources at these fixed host paths. A nonzero exit fails
        // the test before any screen opens.
        Process aapt = new ProcessBuilder("/usr/bin/aapt", "package", "-f",
                "-M", new File(src, "AndroidManifest.xml").getPath(), "-S", new File(src, "res").getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .inheritIO().start();
        assertEquals(0, aapt.waitFor());

        File dir = new File(ApkLocator.workDir(), "red");
        dir.mkdirs();
        ApkInfoActivity.writeSummary(dir.getPath(),
                new ApkInfoActivity.Summary("Red", "com.example.red", apk.getPath(), null));

        ProjectListActivity activity = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        // Waits for the icon loader to finish, then idles the main looper so that anything it
        // posted reaches the rows before layout.
        activity.getIconLoader().join();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = laidOut(activity);
        Drawable icon = ((ImageView) list.getChildAt(0).findViewById(R.id.app_icon)).getDrawable();
        assertTrue(icon instanceof GradientDrawable);
        // This is the solid color from icon.xml, which shows the drawable came from the packaged
        // APK.
        assertEquals(0xFFFF0000, ((GradientDrawable) icon).getColor().getDefaultColor());
    }

    @Test
    public void onlyFoldersWithAReadableInfoBinAreProjects() throws IOException {
        ProjectListActivity activity = Robolectric.buildActivity(ProjectListActivity.class).setup().get();
        File dir = new File(ApkLocator.getTempDirectory(), "rules");

        // A missing work dir and an empty one give no projects.
        assertTrue(activity.loadProjects(dir.getPath()).isEmpty());
        dir.mkdirs();
        assertTrue(activity.loadProjects(dir.getPath()).isEmpty());

        // A plain file named info.bin, info.bin as a folder, and an info.bin that is no summary.
        new FileOutputStream(new File(dir, ApkInfoActivity.INFO_FILE)).close();
        // mkdirs on folder_info/info.bin makes info.bin itself a directory, which cannot be read
        // as a summary.
        new File(dir, "folder_info/" + ApkInfoActivity.INFO_FILE).mkdirs();
        File garbled = new File(dir, "garbled");
        garbled.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(garbled, ApkInfoActivity.INFO_FILE))) {
            out.write("not a summary".getBytes());
        }
        // None of the three yields a project, and loadProjects returns normally for all of them.
        assertTrue(activity.loadProjects(dir.getPath()).isEmpty());

        // A well-formed summary in its own folder is the case that counts, and getDirName gives
        // that folder's name.
        project(dir, "good", "Good App", 1_000_000_000_000L);
        assertEquals(1, activity.loadProjects(dir.getPath()).size());
        assertEquals("good", activity.loadProjects(dir.getPath()).get(0).getDirName());
    }
}
