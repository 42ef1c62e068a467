/*
 * Robolectric tests that drive the merger screen end to end on real APKs. makeSplits runs the aapt
 * command-line tool to build a base APK and two split APKs. The tests feed these to the merger in
 * one of two ways: as a zipped bundle picked from the launcher's document picker, or as a folder
 * passed in the "path" extra. They read the merger's on-screen log until it ends with "FINISHED!",
 * then inspect the unsigned output zip, load it with ApkModule and verify the signed APK with
 * apksig. Every test starts from cleared DataStore preferences and an empty output directory, so
 * signing options and earlier outputs don't carry over. Because the merge runs off the main
 * thread, waitFor keeps idling the main looper until a condition holds.
 */
package com.ixtetix.merger

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.recyclerview.widget.RecyclerView
import app.store.dataStore
import app.textitem.TextItem
import app.util.ApkLocator
import com.android.apksig.ApkVerifier
import com.ixtetix.apkeditor.activities.MainActivity
import com.ixtetix.apkeditor.pro.R
import com.mikepenz.fastadapter.FastAdapter
import com.reandroid.apk.ApkModule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import signing.SignTool
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class MergerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Arbitrary bytes written as classes.dex into the base APK; the first test checks that the
     * merged output carries them unchanged.
     */
    private val dex = byteArrayOf(0x64, 0x65, 0x78, 0x0a, 0x30, 0x33, 0x35, 0x00, 1, 2, 3)

    @Before
    fun resetPreferences() {
        // Clearing the preferences restores the default signing options, and emptying the output
        // directory keeps the existence checks on app-unsigned.apk and app-signed.apk from seeing
        // files left by an earlier test.
        setPreferences { it.clear() }
        ApkLocator.outputDir().listFiles()?.forEach { it.delete() }
    }

    @Test
    fun bundlePickedFromTheLauncherBecomesOneSignedApk() {
        // The bundle stores every split under "splits/", so the base APK sits in a subfolder of
        // the archive rather than at its root.
        val splits = makeSplits()
        val bundle = File(splits.parentFile, "app.apks")
        ZipOutputStream(bundle.outputStream()).use { zip ->
            splits.listFiles()!!.forEach {
                zip.putNextEntry(ZipEntry("splits/" + it.name))
                zip.write(it.readBytes())
            }
        }
        val uri = Uri.parse("content://picker/document/app.apks")
        // The registered stream is what the content resolver returns when the launcher opens the
        // picked document's Uri.
        shadowOf(app.contentResolver).registerInputStream(uri, bundle.inputStream())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = main.findViewById<RecyclerView>(R.id.menu_recycler)!!
        // Measuring and laying out the recycler on a tall 1080x4000 area makes it bind its rows as
        // children, so the merger's row can be found by its title and clicked.
        menu.measure(0, 0)
        menu.layout(0, 0, 1080, 4000)
        (0 until menu.childCount).map { menu.getChildAt(it) }.first {
            it.findViewById<android.widget.TextView>(R.id.menu_title)!!.text == app.getString(R.string.merger_title)
        }.performClick()
        // Clicking the merger row must launch an ACTION_OPEN_DOCUMENT picker; the test answers it
        // with the bundle's Uri as if the user had picked it.
        val picker = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        var started: Intent? = null
        // The picked document is copied before the merger starts, so the started intent is polled
        // for instead of being read right away.
        waitFor { started = shadowOf(main).nextStartedActivity; started != null }
        val path = started!!.getStringExtra("path")!!
        // The copy lands in the temp directory under the name app.apks and is handed to the merger
        // as its "path" extra.
        assertEquals(File(ApkLocator.getTempDirectory(), "app.apks").path, path)

        val log = runMerger(started!!)
        // The whole log is used as the failure message, so a failed merge shows every step it
        // logged.
        assertEquals(log.toString(), "FINISHED!", log.last())
        // A finished merge leaves no app_tmp folder in the temp directory.
        assertFalse(File(ApkLocator.getTempDirectory(), "app_tmp").exists())

        val unsigned = File(ApkLocator.outputDir(), "app-unsigned.apk")
        // The unsigned output keeps the base's dex, drops the split list resource
        // res/xml/splits0.xml and holds exactly one .arsc entry, so the resource tables come out
        // as a single table.
        ZipFile(unsigned).use { zip ->
            assertArrayEquals(dex, zip.getInputStream(zip.getEntry("classes.dex")).readBytes())
            assertNull(zip.getEntry("res/xml/splits0.xml"))
            assertEquals(1, zip.entries().toList().count { it.name.endsWith(".arsc") })
        }
        val module = ApkModule.loadApkFile(unsigned)
        val hello = module.tableBlock.getResource("test.merge", "string", "hello")
        // Both the default "Hello" and the French "Bonjour" must resolve under one name, which
        // shows that the fr split's values joined the base's table; the dot drawable comes from
        // the xxhdpi split.
        assertEquals(setOf("Hello", "Bonjour"), hello.map { it.resValue.valueAsString }.toSet())
        assertNotNull(module.tableBlock.getResource("test.merge", "drawable", "dot"))
        // isSplitRequired, extractNativeLibs and all meta-data elements are set in the source
        // manifest, and each must be gone from the merged application element.
        val application = module.androidManifest.applicationElement
        assertNull(application.searchAttributeByResourceId(android.R.attr.isSplitRequired))
        assertNull(application.searchAttributeByResourceId(android.R.attr.extractNativeLibs))
        assertTrue(application.listElements("meta-data").isEmpty())

        // The signed copy must pass apksig verification; its error list becomes the failure
        // message.
        val result = ApkVerifier.Builder(File(ApkLocator.outputDir(), "app-signed.apk")).build().verify()
        assertTrue(result.errors.toString(), result.isVerified)
    }

    @Test
    fun folderOfSplitsIsMergedInPlaceKeepingOnlyTheSplitsResFiles() {
        val splits = makeSplits()
        val log = runMerger(Intent().putExtra("path", splits.path))
        assertEquals(log.toString(), "FINISHED!", log.last())
        // The input folder still holds exactly its three APKs afterwards, so the merge adds
        // nothing to it.
        assertEquals(3, splits.listFiles()!!.size)
        // The base's asset and the xxhdpi split's drawable are kept, with aapt's added -v4
        // qualifier, but the split's non-resource file assets/split.txt is not.
        ZipFile(File(ApkLocator.outputDir(), "app-unsigned.apk")).use { zip ->
            assertNotNull(zip.getEntry("assets/base.txt"))
            assertNotNull(zip.getEntry("res/drawable-xxhdpi-v4/dot.xml"))
            assertNull(zip.getEntry("assets/split.txt"))
        }
    }

    @Test
    fun bundleWithoutBaseFailsTheMerge() {
        val splits = makeSplits()
        // Without base.apk the merge throws an IOException whose message starts with "No base
        // APK", and it writes no unsigned output.
        File(splits, "base.apk").delete()
        val error = assertThrows(IOException::class.java) { merge(splits) }
        assertTrue(error.toString(), error.message!!.startsWith("No base APK"))
        assertFalse(File(ApkLocator.outputDir(), "app-unsigned.apk").exists())
    }

    @Test
    fun signingFollowsThePreferences() {
        val splits = makeSplits()
        // With signing switched off, the log reports that signing was skipped and no signed APK
        // appears.
        setPreferences { it[preferences.SigningPreferences.SIGN_APK] = false }
        var log = runMerger(Intent().putExtra("path", splits.path))
        assertTrue(log.toString(), log.contains("Apk signing disabled, aborting…"))
        assertFalse(File(ApkLocator.outputDir(), "app-signed.apk").exists())

        // The default key's store (password "default") as a custom keystore, opened with a wrong password.
        SignTool(File(ApkLocator.outputDir(), "app-unsigned.apk"), File(app.cacheDir, "x.apk")).signWithDefaultKey()
        // The custom key settings point at the default key's own store but use wrong passwords, so
        // signing fails. The merge then throws an IOException that mentions "password" and leaves
        // no signed APK.
        setPreferences {
            it.clear()
            it[preferences.SigningPreferences.USE_CUSTOM_KEY] = true
            it[preferences.SigningPreferences.KEYSTORE_PATH] = SignTool.defaultKeyFile().path
            it[preferences.SigningPreferences.KEYSTORE_PASSWORD] = "wrong"
            it[preferences.SigningPreferences.KEY_ALIAS] = "default"
            it[preferences.SigningPreferences.KEY_PASSWORD] = "wrong"
        }
        val error = assertThrows(IOException::class.java) { merge(splits) }
        assertTrue(error.toString(), error.message!!.contains("password"))
        assertFalse(File(ApkLocator.outputDir(), "app-signed.apk").exists())
    }

    /**
     * runBlocking waits until the DataStore edit is written, so an activity started afterwards
     * reads the new values.
     */
    private fun setPreferences(change: (MutablePreferences) -> Unit) = runBlocking {
        app.dataStore.edit { change(it) }
    }

    /** Runs the merge of the merger screen (opened without a path) on the splits, here. */
    private fun merge(splits: File) {
        // The intent carries no "path" extra, so the activity only sets up its screen and
        // mergeApks is called directly. Any exception therefore reaches the test instead of the
        // log.
        val activity = Robolectric.buildActivity(MergerActivity::class.java, Intent(app, MergerActivity::class.java))
            .setup().get()
        runBlocking { activity.mergeApks(splits, File(ApkLocator.outputDir(), "app-unsigned.apk"), "res", false, false) }
    }

    /** Starts the merger and returns its log once it ends with "FINISHED!". */
    private fun runMerger(intent: Intent): List<String> {
        // setClass retargets the caller's intent at MergerActivity while keeping its extras, such
        // as "path".
        intent.setClass(app, MergerActivity::class.java)
        val activity = Robolectric.buildActivity(MergerActivity::class.java, intent).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        @Suppress("UNCHECKED_CAST")
        val adapter = recycler.adapter as FastAdapter<TextItem>
        // The log is rebuilt from the adapter's TextItem texts at each call, in display order.
        fun log() = (0 until adapter.itemCount).map { adapter.getItem(it)!!.text!! }
        // Waits for the last log line to read "FINISHED!", then returns a fresh copy of the log.
        waitFor { log().lastOrNull() == "FINISHED!" }
        return log()
    }

    private fun waitFor(done: () -> Boolean) {
        // Each pass idles the main looper to run posted work, checks the condition and sleeps 20
        // ms, so background threads can make progress. After 60 seconds the test fails with "timed
        // out".
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * A base APK (classes.dex, assets/base.txt, the store's split meta-data), its French split and
     * its xxhdpi split (with assets/split.txt), made by aapt --split into a folder of their own.
     */
    private fun makeSplits(): File {
        // The source tree is rebuilt from scratch each time, so no files are left over from a
        // previous test.
        val src = File(app.cacheDir, "src").apply { deleteRecursively() }
        // Writes a text file under src and creates its parent folders first.
        fun put(path: String, text: String) = File(src, path).apply { parentFile!!.mkdirs(); writeText(text) }
        // The application element carries the attributes and meta-data that the merger is expected
        // to strip.
        put("AndroidManifest.xml", """<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="test.merge">
            <uses-sdk android:minSdkVersion="24" android:targetSdkVersion="29"/>
            <application android:label="@string/hello" android:hasCode="true" android:isSplitRequired="true" android:extractNativeLibs="false">
            <activity android:name=".Main"><intent-filter><action android:name="android.intent.action.MAIN"/>
            <category android:name="android.intent.category.LAUNCHER"/></intent-filter></activity>
            <meta-data android:name="com.android.vending.splits.required" android:value="true"/>
            <meta-data android:name="com.android.vending.splits" android:resource="@xml/splits0"/>
            </application></manifest>""")
        put("res/values/strings.xml", """<resources><string name="hello">Hello</string></resources>""")
        put("res/values-fr/strings.xml", """<resources><string name="hello">Bonjour</string></resources>""")
        put("res/drawable-xxhdpi/dot.xml", """<shape xmlns:android="http://schemas.android.com/apk/res/android"><solid android:color="#f00"/></shape>""")
        put("res/xml/splits0.xml", """<splits><module><language><entry key="fr" split="config.fr"/></language></module></splits>""")
        put("assets/base.txt", "base")
        put("assets/split.txt", "split")
        File(src, "classes.dex").writeBytes(dex)
        val out = File(app.cacheDir, "splits").apply { deleteRecursively(); mkdirs() }
        // Runs in src so the relative paths resolve. It compiles the resources against the
        // framework APK at a fixed path on the host, writing base.apk plus one APK per --split
        // beside it, such as the base_xxhdpi-v4.apk used below.
        aapt(src, "package", "-f", "-M", "AndroidManifest.xml", "-S", "res",
            "-I", "/usr/share/android-framework-res/framework-res.apk",
            "--split", "fr", "--split", "xxhdpi", "-F", File(out, "base.apk").path)
        // aapt package only compiles the manifest and resources, so the dex and the plain assets
        // are added to the base and xxhdpi APKs afterwards.
        aapt(src, "add", File(out, "base.apk").path, "classes.dex", "assets/base.txt")
        aapt(src, "add", File(out, "base_xxhdpi-v4.apk").path, "assets/split.txt")
        return out
    }

    private fun aapt(dir: File, vararg args: String) {
        // stderr is merged into stdout so that all of aapt's output becomes the failure message
        // when its exit code is not 0.
        val process = ProcessBuilder("aapt", *args).directory(dir).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        assertEquals(output, 0, process.waitFor())
    }
}
