/*
 * Checks that an APK opened on ApkInfoActivity is decoded into a project directory named after its
 * package under ApkLocator.workDir(). A small APK is built with one layout and one smali class;
 * the activity is only created first so a tap can be tried before the decode has made a project,
 * then brought up to visible. The test polls until the loading view hides, then checks the
 * summary, the decoded files and what the screen shows.
 */
package com.ixtetix.apkeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixtetix.apkeditor.activities.ApkInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import app.util.ApkLocator;
import testutil.TestApks;

@RunWith(RobolectricTestRunner.class)
public class DecodeFlowTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void anApkOpenedOnTheEditingScreenIsDecodedIntoAProjectThatTheListCanRead() throws Exception {
        // The label "Flow" is checked later in the summary, in strings.xml and on the app name
        // view.
        File apk = TestApks.build(tmp.getRoot(), "org.example.flow", "Flow",
                Map.of("res/layout/main.xml", "<TextView xmlns:android=\"http://schemas.android.com/apk/res/android\""
                        + " android:layout_width=\"1dp\" android:layout_height=\"1dp\" android:text=\"@string/app_name\"/>"),
                ".class public Lorg/example/flow/Main;\n.super Ljava/lang/Object;\n");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApkInfoActivity.class)
                .putExtra(ApkInfoActivity.EXTRA_APK_PATH, apk.getPath());
        // Only create() runs here, so the tap below happens before the decode can have finished.
        ActivityController<ApkInfoActivity> controller = Robolectric.buildActivity(ApkInfoActivity.class, intent).create();
        ApkInfoActivity activity = controller.get();
        // While the APK is being decoded there is no project to patch yet.
        activity.binding.bshPatcher.performClick();
        // No started intent means the patcher tap opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        controller.start().postCreate(null).resume().visible();

        File project = new File(ApkLocator.workDir(), "org.example.flow");
        // Up to 1200 rounds of 50 ms, about a minute: each sleep lets the decode thread work and
        // each idle lets its results reach the views; if the loading view never hides, the loop
        // just ends and the assertions below fail.
        for (int i = 0; i < 1200 && activity.binding.mainLoading.getRoot().getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ApkInfoActivity.Summary summary = ApkInfoActivity.readSummary(project.getPath());
        assertNotNull(summary);
        assertEquals("Flow", summary.getLabel());
        assertEquals("org.example.flow", summary.getPackageName());
        assertEquals(apk.getPath(), summary.getApkPath());

        assertTrue(read(new File(project, "AndroidManifest.xml")).contains("package=\"org.example.flow\""));
        assertTrue(read(new File(project, "res/layout/main.xml")).contains("android:text=\"@string/app_name\""));
        assertTrue(read(new File(project, "res/values/strings.xml")).contains(">Flow</string>"));
        // The class is expected as smali under smali_classes, and no classes.dex is left in the
        // project.
        assertTrue(new File(project, "smali_classes/org/example/flow/Main.smali").isFile());
        assertFalse(new File(project, "classes.dex").exists());

        assertEquals("Flow", activity.binding.appName.getText().toString());
        // The screen points at the same directory the summary was read from.
        assertEquals(project.getPath(), activity.projectDir);
        assertEquals(1, activity.getStringAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    /**
     * Decoded text files are read as UTF-8 so the contains checks compare plain strings.
     */
    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
