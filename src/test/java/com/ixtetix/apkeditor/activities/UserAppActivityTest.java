/*
 * Drives UserAppActivity, opened through the "Installed apps" row of MainActivity, and checks its
 * listing, search, extraction and per-app actions against packages installed in Robolectric's
 * package manager. install builds a real APK file with aapt for each package, so its sourceDir
 * points at bytes that can be copied. waitFor idles the main looper between short sleeps until a
 * condition holds, which lets the activity's background work reach the list. rows lays the list
 * out at a fixed size before reading it, and choose taps an entry of the latest list dialog.
 */
package com.ixtetix.apkeditor.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtetix.apkeditor.pro.R;
import com.ixtetix.appdm.PrefOverallActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.ApkLocator;

@RunWith(RobolectricTestRunner.class)
public class UserAppActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** An APK made by aapt from a manifest alone. */
    private File makeApk(String packageName) throws Exception {
        // A new folder for each APK keeps two installs from writing the same file.
        File dir = tmp.newFolder();
        File manifest = new File(dir, "AndroidManifest.xml");
        Files.writeString(manifest.toPath(), "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
                + " package=\"" + packageName + "\"><application/></manifest>");
        File apk = new File(dir, "app.apk");
        // Needs aapt on the path and the framework resources at this path; inheritIO puts aapt's
        // output in the test log, and a nonzero exit fails the next assertion.
        Process p = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath())
                .inheritIO().start();
        assertEquals(0, p.waitFor());
        return apk;
    }

    /**
     * Flags 0 make a user app and FLAG_SYSTEM a system app; nonLocalizedLabel is the label the
     * list is expected to show.
     */
    private ApplicationInfo install(String packageName, String label, int flags) throws Exception {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = packageName;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        // The extraction test compares the saved file byte for byte with this sourceDir.
        ai.sourceDir = ai.publicSourceDir = makeApk(packageName).getPath();
        PackageInfo pi = new PackageInfo();
        pi.packageName = packageName;
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        return ai;
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 6000 rounds of 10 ms, about a minute; the condition is checked before each round,
        // so one that already holds costs nothing, and after the last round assertTrue fails with
        // the given text.
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static List<View> rows(UserAppActivity activity) {
        RecyclerView list = activity.findViewById(R.id.application_list);
        // EXACTLY specs make the RecyclerView lay out its rows; only attached children are read,
        // so rows past 4000 pixels would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> labels(UserAppActivity activity) {
        List<String> labels = new ArrayList<>();
        // Labels come in the order of the laid-out rows, which is the order the tests compare.
        for (View row : rows(activity)) labels.add(((TextView) row.findViewById(R.id.app_name)).getText().toString());
        return labels;
    }

    private static View row(UserAppActivity activity, String label) {
        for (View row : rows(activity)) {
            // The label must match a row's whole text; otherwise an AssertionError names it.
            if (label.equals(((TextView) row.findViewById(R.id.app_name)).getText().toString())) return row;
        }
        throw new AssertionError(label + " not listed");
    }

    /** Taps the entry with this text in the latest list dialog. */
    private static void choose(String entry) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Entries are matched by toString of the adapter item; performItemClick passes
            // position i as both position and id, with no view.
            if (entry.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    private UserAppActivity openFromLauncher() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.menu_recycler);
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // The loop goes on after a match, and an empty result from getNextStartedActivity
            // makes the next line throw a NullPointerException.
            if (((TextView) row.findViewById(R.id.menu_title)).getText().toString().equals("Installed apps")) row.performClick();
        }
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(UserAppActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the started intent, so the screen is built from it here.
        UserAppActivity activity = Robolectric.buildActivity(UserAppActivity.class, started).setup().get();
        // A non-null adapter marks the first listing as done.
        waitFor("apps listed", () -> activity.getAppAdapter() != null);
        return activity;
    }

    private static void search(UserAppActivity activity, String text, List<String> expected) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_keyword)).setText(text);
        // The labels must equal the expected list in order, so this also checks the ranking.
        waitFor("search " + text + " shows " + expected, () -> labels(activity).equals(expected));
    }

    @Test
    public void listsSearchesAndExtractsAnInstalledApp() throws Exception {
        ApplicationInfo notes = install("org.example.notes", "Notes", 0);
        UserAppActivity activity = openFromLauncher();
        // The app's own package counts as an installed user app and is listed with Notes.
        assertEquals(Arrays.asList("APK Editor", "Notes"), labels(activity));

        search(activity, "not", Arrays.asList("Notes"));

        row(activity, "Notes").performLongClick();
        choose("Extract APK");
        // The saved file is named after the label, with ".apk", in the export directory.
        File saved = new File(ApkLocator.getExportDir(), "Notes.apk");
        // The toast follows the copy, so the file is whole once it shows.
        waitFor("Notes.apk written", () -> ShadowToast.getTextOfLatestToast() != null);
        assertArrayEquals(Files.readAllBytes(new File(notes.sourceDir).toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("APK saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOffersFullEditAndEditData() throws Exception {
        ApplicationInfo notes = install("org.example.notes", "Notes", 0);
        UserAppActivity activity = openFromLauncher();

        // A plain tap opens the action list; "Full edit" opens a second dialog whose positive
        // button starts the editor after the looper runs.
        row(activity, "Notes").performClick();
        choose("Full edit");
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApkInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the installed APK's path as its input.
        assertEquals(notes.sourceDir, edit.getStringExtra(ApkInfoActivity.EXTRA_APK_PATH));

        row(activity, "Notes").performClick();
        choose("Edit data (root)");
        Intent data = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrefOverallActivity.class.getName(), data.getComponent().getClassName());
        assertEquals("org.example.notes", data.getStringExtra("packagePath"));
        // The default true makes this fail unless the extra is really set to false.
        assertFalse(data.getBooleanExtra("backup", true));
        // This device has no /data/data/<package> readable as root: the screen says what it got.
        PrefOverallActivity screen = Robolectric.buildActivity(PrefOverallActivity.class, data).setup().get();
        TextView message = screen.findViewById(R.id.message);
        waitFor("root answer shown", () -> message.getText().length() > 0);
        assertTrue(message.getText().toString(), message.getText().toString().startsWith("No root access: "));
    }

    @Test
    public void userAndSystemAppsAreListedApart() throws Exception {
        install("org.example.notes", "Notes", 0);
        // FLAG_SYSTEM keeps Phone off the user list and puts it alone on the system list.
        install("org.example.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        UserAppActivity activity = openFromLauncher();
        assertEquals(Arrays.asList("APK Editor", "Notes"), labels(activity));

        // clickMenuItem runs the activity's options item handling as a menu tap would.
        shadowOf(activity).clickMenuItem(R.id.system_apps);
        waitFor("system apps listed", () -> labels(activity).equals(Arrays.asList("Phone")));
        shadowOf(activity).clickMenuItem(R.id.user_apps);
        waitFor("user apps listed", () -> labels(activity).equals(Arrays.asList("APK Editor", "Notes")));
    }

    @Test
    public void searchRanksWordStartsFirstAndAnEmptySearchShowsAll() throws Exception {
        install("org.example.keynotes", "Keynotes", 0);
        install("org.example.mynotes", "My-Notes", 0);
        install("org.example.notes", "Notes", 0);
        install("org.example.calc", "Calc", 0);
        UserAppActivity activity = openFromLauncher();
        List<String> all = Arrays.asList("APK Editor", "Calc", "Keynotes", "My-Notes", "Notes");
        assertEquals(all, labels(activity));

        // The match ignores case; Notes starts with "notes" and ranks first, My-Notes has it at
        // the start of a word after "-", and Keynotes only has it inside a word, though the full
        // list has My-Notes before Notes.
        search(activity, "notes", Arrays.asList("Notes", "My-Notes", "Keynotes"));
        // Within a rank the list's order stays.
        search(activity, "s", Arrays.asList("Keynotes", "My-Notes", "Notes"));
        // The clear button shows while the field holds text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_text).getVisibility());
        // A search that matches nothing tells the list, so its old rows go.
        int[] changes = {0};
        // Registered after the earlier searches, so only notifications from the "zzz" search are
        // counted.
        activity.getAppAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        search(activity, "zzz", Arrays.asList());
        assertEquals(1, changes[0]);

        // Clearing empties the field, brings every app back and hides the clear button again.
        activity.findViewById(R.id.clear_text).performClick();
        waitFor("all apps again", () -> labels(activity).equals(all));
        assertEquals(View.GONE, activity.findViewById(R.id.clear_text).getVisibility());

        // Clearing the search while a search still runs shows all apps again.
        ((EditText) activity.findViewById(R.id.et_keyword)).setText("cal");
        // The clear comes right after "cal" is typed, before any waiting, so it meets a search
        // still running; the test then waits for getEnabled() and expects the full list, not Calc
        // alone.
        activity.findViewById(R.id.clear_text).performClick();
        waitFor("all apps after a cleared search", () -> activity.getAppAdapter().getEnabled());
        assertEquals(all, labels(activity));
    }
}
