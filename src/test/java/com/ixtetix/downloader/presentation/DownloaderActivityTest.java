/*
 * Tests the build tools download screen against a local MockWebServer. Before each test the server
 * starts and FrameworkState's tools URL points at its /tools/ path. All-files access is granted,
 * and Build.SUPPORTED_ABIS is saved for tearDown to restore, since one test overwrites it. The
 * tests check the listed tool rows and a download into the tools folder, how the device ABI is
 * chosen, that an HTTP error writes no file, and that the storage error is re-checked on each
 * resume. waitFor polls between the background work and the main looper.
 */
package com.ixtetix.downloader.presentation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtetix.apkeditor.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.abi.AbiDetector;
import app.abi.BuildToolsProvider;
import app.abi.ToolDownloader;
import app.preferences.AppPreferences;
import app.preferences.FrameworkState;
import app.res.ids.DrawableIds;
import kotlin.Pair;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloaderActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test has its own server and queued
     * responses never carry over.
     */
    private final MockWebServer server = new MockWebServer();
    private String[] abis;

    @Before
    public void setUp() throws Exception {
        // Saved before any test changes it, so tearDown can put the static field back.
        abis = Build.SUPPORTED_ABIS;
        server.start();
        // Download URLs are built under this base, so the aapt row below requests
        // /tools/bin/<abi>/aapt.
        FrameworkState.setToolsUrl(server.url("/tools/").toString());
        storageAccess(true);
    }

    @After
    public void tearDown() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
        server.shutdown();
    }

    @Test
    public void listsTheToolsForThisDeviceAndDownloadsOneIntoTheToolsFolder() throws Exception {
        // The body the server returns; the written file must match it byte for byte.
        byte[] served = {0x7f, 'E', 'L', 'F', 1, 2, 3, 4, 5};
        server.enqueue(new MockResponse().setBody(new Buffer().write(served)));
        DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
        // The tool list is the RecyclerView under ViewIds.progressBar. It is filled
        // asynchronously, hence the wait for its adapter.
        RecyclerView list = activity.findViewById(app.res.ids.ViewIds.progressBar);
        waitFor(() -> list.getAdapter() != null);
        // measure(0, 0) leaves both sides unspecified. The 4000 pixel tall layout binds all four
        // rows as children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals("Build tools", activity.getSupportActionBar().getTitle());
        // With access granted, the error view under ViewIds.fab stays hidden.
        assertEquals(View.GONE, ((View) activity.findViewById(app.res.ids.ViewIds.fab)).getVisibility());

        // Tools live under apkeditor in the storage root: the framework jar under framework/34,
        // and each binary under bin/ plus the first supported ABI.
        String abi = Build.SUPPORTED_ABIS[0];
        String tools = AppPreferences.INSTANCE.getStorage().getRootPath() + "/apkeditor";
        String[][] expected = {
                {"android.jar", tools + "/framework/34/android.jar"},
                {"aapt", tools + "/bin/" + abi + "/aapt"},
                {"aapt2", tools + "/bin/" + abi + "/aapt2"},
                {"mycp", tools + "/bin/" + abi + "/mycp"}};
        assertEquals(expected.length, list.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i][0], ((TextView) row.findViewById(R.id.tool_name)).getText().toString());
            assertEquals(expected[i][1], ((TextView) row.findViewById(R.id.tool_path)).getText().toString());
        }

        // Child 1 is the aapt row.
        ImageButton button = list.getChildAt(1).findViewById(R.id.tool_download);
        button.performClick();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/tools/bin/" + abi + "/aapt", request.getPath());
        File aapt = new File(expected[1][1]);
        // canExecute is true only once the file exists with its execute permission, so this waits
        // for the whole download, not just the request.
        waitFor(aapt::canExecute);
        assertArrayEquals(served, Files.readAllBytes(aapt.toPath()));
        // After the download, the button shows the logoDrawable resource and the row's progress
        // bar is hidden again.
        waitFor(() -> button.getDrawable() != null
                && shadowOf(button.getDrawable()).getCreatedFromResId() == DrawableIds.logoDrawable);
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.tool_progress).getVisibility());
    }

    @Test
    public void onlyTheFirstAbiCountsAndAnUnknownOneFallsBackToArmeabiV7a() {
        // Only the first entry decides: x86 is chosen even though arm64-v8a follows it.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86", "arm64-v8a"});
        assertEquals("x86", new AbiDetector().getName());
        // riscv64 is not recognised, so the provider's aapt path falls back to armeabi-v7a, even
        // with arm64-v8a second.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"riscv64", "arm64-v8a"});
        List<Pair<String, String>> list = new BuildToolsProvider(new AbiDetector()).getList();
        assertTrue(list.get(1).getSecond().endsWith("/apkeditor/bin/armeabi-v7a/aapt"));
        // An empty ABI list also gives armeabi-v7a.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[0]);
        assertEquals("armeabi-v7a", new AbiDetector().getName());
    }

    @Test
    public void aRefusedDownloadWritesNoFile() throws Exception {
        // The only queued response is a 404 with a body, which the direct downloadTool call below
        // receives.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such tool"));
        DownloaderActivity activity = Robolectric.buildActivity(DownloaderActivity.class).setup().get();
        RecyclerView list = activity.findViewById(app.res.ids.ViewIds.progressBar);
        waitFor(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        LinearLayout row = (LinearLayout) list.getChildAt(2);
        File aapt2 = new File(((TextView) row.findViewById(R.id.tool_path)).getText().toString());
        // The folder exists, so a missing file afterwards comes from the refused download and not
        // from a missing directory.
        aapt2.getParentFile().mkdirs();

        // The test keeps its own client so that its dispatcher can show when the call has ended.
        OkHttpClient client = new OkHttpClient();
        new ToolDownloader(client).downloadTool(server.url("/tools/aapt2").toString(), aapt2, row);
        assertNotNull(server.takeRequest(10, TimeUnit.SECONDS));
        // runningCallsCount covers both synchronous and asynchronous calls in flight; at zero, the
        // 404 has been handled.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        assertFalse(aapt2.exists());
    }

    @Test
    public void theErrorShowsOnEachResumeWhileStorageAccessIsMissing() throws Exception {
        // Denied before the activity is created, so the first resume already shows the error.
        storageAccess(false);
        ActivityController<DownloaderActivity> controller = Robolectric.buildActivity(DownloaderActivity.class).setup();
        TextView error = controller.get().findViewById(app.res.ids.ViewIds.fab);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(controller.get().getString(R.string.build_tools_permission_error), error.getText().toString());

        // Granting access between pause and resume must clear the error without recreating the
        // activity.
        controller.pause();
        storageAccess(true);
        controller.resume();
        assertEquals(View.GONE, error.getVisibility());
    }

    /** All files access, as the user switches it in the settings. */
    private static void storageAccess(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the MANAGE_EXTERNAL_STORAGE mode for this app's uid and package on the shadow
        // AppOpsManager; MODE_ERRORED stands for the denied state.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 2400 rounds, each idling the main looper and sleeping 25 ms, for about 60 s. The
        // final assert turns a timeout into a test failure.
        for (int i = 0; i < 2400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
