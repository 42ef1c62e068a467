package app.decompile

import app.preferences.FrameworkState
import app.ui.NavigationListener
import app.util.ApkLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testutil.TestApks
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ApkDecompilerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val smali = """
        .class public Lorg/example/demo/Main;
        .super Ljava/lang/Object;

        .method public constructor <init>()V
            .registers 1
            invoke-direct {p0}, Ljava/lang/Object;-><init>()V
            return-void
        .end method
    """.trimIndent()

    private val layout = mapOf(
        "res/layout/main.xml" to """<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
            android:layout_width="match_parent" android:layout_height="match_parent">
            <TextView android:id="@+id/text" android:layout_width="wrap_content" android:layout_height="wrap_content"
                android:text="@string/app_name"/></LinearLayout>"""
    )

    /**
     * Each call builds into a new temporary folder, so no two runs share an APK file.
     */
    private fun apk(): File = TestApks.build(tmp.newFolder(), "org.example.demo", "Demo", layout, smali)

    /**
     * runBlocking returns only after all three setters have finished, so each option is stored
     * before the decode starts.
     */
    private fun options(resourcesEnabled: Boolean, resources: Boolean, classes: Boolean) = runBlocking {
        FrameworkState.setResourcesEnabled(resourcesEnabled)
        FrameworkState.setDecodeResources(resources)
        FrameworkState.setDecodeClasses(classes)
    }

    /** Runs start() and waits for the listener's onClear. */
    private fun decode(apk: File): File {
        val out = tmp.newFolder()
        val cleared = CountDownLatch(1)
        ApkDecompiler(object : NavigationListener {
            override fun onPathSelected(path: String?) {}
            override fun onClear() = cleared.countDown()
            override fun onLoadingChanged(isLoading: Boolean) {}
        }, apk, out).start()
        // A decode that never calls onClear fails here after 120 seconds with the message
        // "onClear" instead of hanging the test.
        assertTrue("onClear", cleared.await(120, TimeUnit.SECONDS))
        return out
    }

    private fun assertSourceFolder(out: File) {
        val manifest = File(out, "AndroidManifest.xml").readText()
        assertTrue(manifest, manifest.contains("package=\"org.example.demo\""))
        assertTrue(manifest, manifest.contains("android:label=\"@string/app_name\""))
        val res = File(out, "res")
        val main = File(res, "layout/main.xml").readText()
        assertTrue(main, main.contains("android:text=\"@string/app_name\""))
        assertTrue(File(res, "values/strings.xml").readText().contains(">Demo</string>"))
        assertTrue(File(out, "smali_classes/org/example/demo/Main.smali").readText().contains(".class public Lorg/example/demo/Main;"))
        assertFalse(File(out, "classes.dex").exists())
    }

    @Test
    fun decodesApkToXmlAndSmali() {
        options(resourcesEnabled = false, resources = true, classes = true)
        assertSourceFolder(decode(apk()))
    }

    @Test
    fun decodesAgainstTheFrameworkInTheFrameworkDir() {
        options(resourcesEnabled = true, resources = true, classes = true)
        // A framework already in place is kept (cached) and decoded against.
        val framework = File(ApkLocator.frameworkDir(), "android.jar")
        // The framework file is seeded with known bytes before the decode.
        val bytes = File("/usr/share/android-framework-res/framework-res.apk").readBytes()
        framework.writeBytes(bytes)
        assertSourceFolder(decode(apk()))
        // Equal bytes after the decode show that the existing framework was used and not
        // overwritten.
        assertArrayEquals(bytes, framework.readBytes())
    }

    @Test
    fun installsFrameworkAndCopiesFilesAsTheyAreWhenResourcesAndClassesAreOff() {
        options(resourcesEnabled = true, resources = false, classes = false)
        val framework = File(ApkLocator.frameworkDir(), "android.jar")
        // Deleting the framework first lets the length check below show that this run installed
        // one.
        framework.delete()
        val out = decode(apk())
        assertTrue(framework.length() > 0)
        // The binary XML chunk type 0x0003.
        val manifest = File(out, "AndroidManifest.xml").readBytes()
        assertEquals(3, manifest[0].toInt())
        // With both decodes off, resources.arsc, the binary layout and classes.dex come across as
        // files, and no smali folder is made.
        assertTrue(File(out, "resources.arsc").isFile)
        assertTrue(File(out, "res/layout/main.xml").isFile)
        assertTrue(File(out, "classes.dex").isFile)
        assertFalse(File(out, "smali_classes").exists())
    }

    @Test
    fun decodesToJson() {
        val out = tmp.newFolder()
        // Called directly instead of through start(). The JSON form replaces the text manifest and
        // puts the resource table under resources/.
        ApkDecompiler(NoListener, apk(), out).decompile(json = true)
        assertTrue(File(out, "AndroidManifest.xml.json").readText().contains("\"name\": \"manifest\""))
        assertTrue(File(out, "resources/resources.arsc.json").readText().contains("app_name"))
        assertFalse(File(out, "AndroidManifest.xml").exists())
    }

    @Test
    fun apkThatIsNoZipReportsAnError() {
        val junk = tmp.newFile("junk.apk").apply { writeText("no zip") }
        // Only an IOException is caught, so any other exception type escapes and fails the test.
        val thrown = try {
            ApkDecompiler(NoListener, junk, tmp.newFolder()).decompile()
            null
        } catch (e: IOException) {
            e
        }
        assertTrue(thrown != null)
        // In the framework install the failure is printed and the listener is still cleared.
        options(resourcesEnabled = true, resources = true, classes = true)
        // An empty output folder shows that nothing was written before the failure.
        assertEquals(0, decode(junk).list()!!.size)
        // So it is in the plain decode.
        options(resourcesEnabled = false, resources = true, classes = true)
        assertEquals(0, decode(junk).list()!!.size)
    }

    private object NoListener : NavigationListener {
        override fun onPathSelected(path: String?) {}
        override fun onClear() {}
        override fun onLoadingChanged(isLoading: Boolean) {}
    }
}
