package app.util

import app.abi.AbiDetector
import app.preferences.AppPreferences
import app.res2.ThemeApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import preferences.SigningPreferences

/** The app's folders under the storage root; each is created when asked for. */
object ApkLocator {
    private fun dir(vararg names: String): File {
        var dir = File(AppPreferences.storage.rootPath, "apkeditor")
        names.forEach { dir = File(dir, it) }
        dir.mkdirs()
        return dir
    }

    /** The app's own folder. */
    @JvmStatic
    fun getDefaultDir(): File = dir()

    /** Decoded projects, one folder each. */
    @JvmStatic
    fun workDir(): File = dir("work")

    /** The framework (android.jar by API level) that the decoder and builder use. */
    @JvmStatic
    fun frameworkDir(): File = dir("framework")

    /** Built and merged APKs. */
    @JvmStatic
    fun outputDir(): File = dir("output")

    /** Extracted APKs and exported files. */
    @JvmStatic
    fun getExportDir(): File = dir("export")

    /** Scratch space, in the app's cache. */
    @JvmStatic
    fun getTempDirectory(): File = File(ThemeApplication.appContext.cacheDir, "temp").apply { mkdirs() }

    /** The copy helper for this device's ABI, which the root shell runs on a file. */
    @JvmStatic
    fun locate(): File = File(dir("bin", AbiDetector().name), "mycp")

    /** The custom keystore the signing preferences name, or null if none is set or it is missing. */
    @JvmStatic
    fun keystoreFile(): File? {
        val path = runBlocking { SigningPreferences.keystorePath() }
        return if (path.isNotEmpty() && File(path).isFile) File(path) else null
    }
}
