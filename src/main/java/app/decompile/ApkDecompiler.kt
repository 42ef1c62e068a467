/*
 * Runs an APK decode job on a background IO coroutine. It either installs a framework through
 * DexInstaller or decodes resources to XML via ApkLoader, then disassembles any top-level
 * classes*.dex files in the output directory. The dex step runs only when FrameworkState reports
 * ready, and the listener is cleared last. Every logging override is empty, so the info calls here
 * and the log output passed to the loader and installer print nothing.
 */
package app.decompile

import app.files2.ApkLoader
import app.files2.JsonEncoder
import app.files2.LogSink
import app.files2.XmlEncoder
import app.framework.FrameworkLoader
import app.options.DexConverter
import app.options.Options
import app.dex.DexReader
import app.dexconfig.DexOptions
import app.preferences.FrameworkState
import app.tools.Logger2
import app.ui.NavigationListener
import app.util.ApkLocator
import data.DexInstaller
import data.FrameworkConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class ApkDecompiler(
    private val listener: NavigationListener,
    private val inputFile: File,
    private val outputDir: File
) : Logger2, LogSink {
    fun start() {
        // Each call creates a new scope, so calling start twice runs two independent jobs on the
        // same output directory.
        CoroutineScope(Dispatchers.IO).launch {
            if (FrameworkState.needsInstall()) {
                installFramework()
            } else {
                try {
                    decompile()
                } catch (e: Exception) {
                    // Failures are only printed, so the dex step and onClear still run.
                    e.printStackTrace()
                }
            }

            if (FrameworkState.awaitReady()) {
                // Disassemble each top-level classes*.dex into smali_classes*, deleting the dex on success
                outputDir.walk()
                    .maxDepth(1)
                    .filter { it.isFile && it.name.startsWith("classes") && it.name.endsWith(".dex") }
                    .forEach {
                        info("Decompiling ${it.name} ...")
                        // For example, classes2.dex becomes smali_classes2 and classes.dex becomes
                        // smali_classes. The work is spread over as many threads as there are
                        // available processors.
                        if (DexConverter.convert(
                                DexReader.open(DexOptions.default(), BufferedInputStream(FileInputStream(it))),
                                File(outputDir, it.name.replace("classes", "smali_classes").replace(".dex", "")),
                                Runtime.getRuntime().availableProcessors(),
                                Options()
                            )
                        ) {
                            // The dex file is removed only when convert returns true; otherwise it
                            // stays beside its partial output.
                            it.delete()
                        }
                    }
            }

            // The dex loop has no try, so an exception thrown there skips this call.
            listener.onClear()
        }
    }

    private suspend fun installFramework() {
        try {
            val loader = FrameworkLoader(inputFile)
            val frameworkPath = ApkLocator.frameworkDir().path
            val config = FrameworkConfig.create().apply {
                setPath("$frameworkPath/android.jar")
                setVersion(1)
                // The level is 257 when probe() is true and 256 otherwise. The mode is 1 only when
                // awaitReady() returns true.
                setLevel(if (FrameworkState.probe()) 257 else 256)
                setMode(if (FrameworkState.awaitReady()) 1 else 0)
                setCached(true)
                setTag(FrameworkState.tag())
            }
            DexInstaller(config, loader, this).install(outputDir)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun decompile(resRootDir: String? = null, validate: Boolean = false, json: Boolean = false, jsonRaw: Boolean = false) {
        info("Loading ...")
        val loader = ApkLoader.load(inputFile).also { it.setLogger(this) }
        resRootDir?.let {
            info("Renaming resources root dir: $it")
            loader.renameRoot(it)
        }
        if (validate) {
            info("Validating resources dir ...")
            loader.validateResources()
        }
        if (json) {
            info("Decompiling to JSON ...")
            JsonEncoder(loader, jsonRaw).apply {
                encode()
                write(outputDir)
            }
        } else {
            info("Decompiling to XML ...")
            XmlEncoder(loader).apply {
                prepare()
                try {
                    write(outputDir)
                } catch (e: Exception) {
                    // Only errors from writing XML are wrapped into IOException; errors from JSON
                    // writing propagate unchanged.
                    throw IOException(e.message, e)
                }
            }
        }
        info("Saved to: $outputDir")
        info("Done")
    }

    override fun verbose(text: String?) {}
    override fun debug(text: String?) {}
    override fun fine(text: String?) {}
    override fun info(text: String?) {}
    override fun warning(text: String?) {}
    override fun error(text: String?, error: Throwable?) {}
}
