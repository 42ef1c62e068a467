/*
 * Turns an input package, given as a file path in the launching intent, into one unsigned APK in
 * the output directory, then writes a signed copy next to it. onCreate starts a chronometer and
 * runs mergeApks on an IO coroutine. If the input is a file, mergeApks first extracts it to a temp
 * location, then builds it with ApkBuilder, filters and trims entries, rewrites the manifest
 * through processManifest and handleSplitNode, writes the output and finally calls signApk. Each
 * step reports progress through appendLog, which posts a row to the recycler list on the main
 * thread.
 */
package com.ixtetix.merger

import android.os.Bundle
import android.os.SystemClock
import androidx.recyclerview.widget.DividerItemDecoration
import apk.ApkBuilder
import app.files2.ApkLoader
import base.BaseActivity
import com.ixtetix.apkeditor.pro.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.ui.binding.ContentBinding
import io.TempFiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import preferences.SigningPreferences
import setup.RecyclerSetup
import signing.SignTool
import app.textitem.TextItem
import app.util.ApkLocator
import values.AttributeRef
import values.AttributeType
import values.TextAttribute
import app.vending.VendingChecker
import app.xml.model.SigningBlock
import app.zip.ZipExtractor
import java.io.File
import java.util.regex.Pattern

class MergerActivity : BaseActivity() {
    private lateinit var binding: ContentBinding
    private val adapterValue: ItemAdapter<TextItem> by lazy { ItemAdapter() }
    private val adapter: FastAdapter<TextItem> = FastAdapter.with(adapterValue)

    /**
     * Progress calls come from the IO coroutine, so the row is added and the list scrolled on the
     * main dispatcher. The row id is the message's hash code, so repeated messages get the same
     * id.
     */
    private fun appendLog(message: String, bold: Boolean = false) {
        CoroutineScope(Dispatchers.Main).launch {
            adapterValue.add(
                TextItem().withId(message.hashCode().toLong()).setColor(0).setBold(bold).setText(message)
            )
            binding.recyclerView.smoothScrollToPosition(adapter.getItemCount())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentBinding.inflateDetached(layoutInflater)
        setContentView(binding.getRoot())

        setupToolbar(R.id.toolbar, "APKS Merger", null, null, true)

        val file = getIntent().getStringExtra("path")
        RecyclerSetup(binding.recyclerView).install()
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // The work only starts when the intent carries a "path" extra; otherwise the list stays
        // empty and the chronometer never starts.
        if (null != file) {
            binding.Chronometer.setBase(SystemClock.elapsedRealtime())
            binding.Chronometer.start()

            CoroutineScope(Dispatchers.IO).launch {
                val inFile = File(file)
                val out = File(ApkLocator.outputDir(), "app-unsigned.apk")
                // The arguments are fixed here: keep only the "res" split, do not list splits, and
                // do not strip META-INF.
                mergeApks(inFile, out, "res", false, false)
                // The view is touched again only after mergeApks returns, and that must happen on
                // the main thread.
                withContext(Dispatchers.Main) {
                    binding.Chronometer.stop()
                }
            }
        }
    }

    /**
     * Returns false without signing when signing is turned off in preferences. A custom keystore
     * is used only when one is enabled and found; if it is missing, or signing with it throws
     * ArrayIndexOutOfBoundsException, the code falls back to the default key.
     */
    private suspend fun signApk(input: File, output: File): Boolean {
        if (!SigningPreferences.isSigningEnabled()) {
            return false
        }
        if (SigningPreferences.useCustomKey()) {
            try {
                val keystore = ApkLocator.keystoreFile()
                if (keystore != null) {
                    val signer = SignTool(input, output)
                    return signer.signWithKey(
                        keystore,
                        SigningPreferences.keyStorePassword(),
                        SigningPreferences.keyAlias(),
                        SigningPreferences.keyPassword()
                    )
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
        // Without a usable custom keystore the default key is used
        return SignTool(input, output).signWithDefaultKey()
    }

    suspend fun mergeApks(
        input: File,
        out: File,
        splitName: String?,
        listSplits: Boolean,
        stripSignature: Boolean
    ) {
        var input = input
        var extractFiles = false
        // A file input is replaced by its extracted temp copy, and the flag tells ApkBuilder.open
        // to treat it as extracted files.
        if (input.isFile) {
            input = stripSignature(input)
            extractFiles = true
        }

        appendLog(getString(R.string.log_prepare))

        val apkb = ApkBuilder()
        apkb.open(input, extractFiles)

        appendLog(getString(R.string.log_entries_count) + apkb.entries().size)

        val apk = apkb.build()
        if (null != splitName) {
            appendLog(getString(R.string.log_filter_split) + splitName)
            apk.keepOnly(splitName)
        }

        if (listSplits) {
            appendLog(getString(R.string.log_list_only))
            apk.listSplits()
        }

        // Entries are dropped from the entry map before repack, so the repacked archive no longer
        // holds them.
        if (stripSignature) {
            appendLog(getString(R.string.log_strip_meta))
            excludeMetaInf(apk)
            apk.repack(null)
        }

        if (apk.needsProcessing()) {
            processManifest(apk)
        }

        appendLog(getString(R.string.log_write_apk))
        apk.writeTo(out, null)

        // The temp copy is deleted only when this method made it, and only after writeTo, since
        // the built APK may still read from it.
        if (extractFiles) {
            TempFiles.delete(input)
        }

        appendLog(
            getString(R.string.log_sign_output) + out
        )

        val signFile = File(ApkLocator.outputDir(), "app-signed.apk")

        // Any false result, not only the disabled case, is logged with the abort message.
        val signedOk = signApk(out, signFile)
        if (!signedOk) {
            appendLog("Apk signing disabled, aborting…", false)
        } else {
            appendLog("I: Sign apk into:" + signFile.path, false)
        }

        appendLog("FINISHED!", true)
    }

    /**
     * Accepts only a node whose name attribute is the string "com.android.vending.splits" and
     * whose value (or, failing that, resource) attribute is a reference to a slot table. Each
     * non-null slot is resolved to a split name, logged, removed from the entry map and marked
     * required. For example, slots [null, "a", "b"] give two log lines and remove entries "a" and
     * "b". The config table is closed on both exits after the lookup.
     */
    fun handleSplitNode(node: SigningBlock, apk: ApkLoader): Boolean {
        var splitName: String? = null

        val nameAttr = node.findAttribute(
            android.R.attr.name
        )
        if (nameAttr.type != AttributeType.STRING) {
            return false
        }

        if ("com.android.vending.splits" != nameAttr.stringValue) {
            return false
        }

        val splitAttr = node.findAttribute(
            android.R.attr.value
        ) ?: node.findAttribute(android.R.attr.resource)

        if (null != splitAttr && splitAttr.type == AttributeType.REFERENCE) {
            val configTable = apk.config()
            val slotTable = configTable.findSlotCache(splitAttr.data)
            if (null == slotTable) {
                configTable.close()
                return false
            }
            val entries = apk.entryMap()

            val splitEntryList = slotTable.asList()
            for (i in splitEntryList.indices) {
                val slot = splitEntryList[i]
                if (null == slot) {
                    continue
                }
                splitName =
                    ((slot.value() as AttributeRef).resolve() as TextAttribute).stringValue
                appendLog(getString(R.string.log_split_found) + splitName)
                entries.remove(splitName)
                slot.setRequired(true)
            }
            configTable.close()
            return true
        }
        return false
    }

    /**
     * Removes the extractNativeLibs and isSplitRequired attributes, then removes every vending
     * entry found under the root element, logging each removal before the manifest table is
     * closed.
     */
    fun processManifest(apk: ApkLoader) {
        val table = apk.manifest()

        appendLog(getString(R.string.log_processing_manifest))

        if (VendingChecker.removeEntry(table, android.R.attr.extractNativeLibs)) {
            appendLog(getString(R.string.log_attribute) + "extractNativeLibs")
        }

        if (VendingChecker.removeEntry(table, android.R.attr.isSplitRequired)) {
            appendLog(getString(R.string.log_attribute) + "isSplitRequired")
        }

        val root = table.rootElement()
        val metaList = VendingChecker.findVendingEntries(root)
        val metaListSize = metaList.size
        var handled = false
        var node: SigningBlock?

        for (i in 0 until metaListSize) {
            node = metaList[i]
            // Only the first node that handleSplitNode accepts drives split handling, but every
            // node found is still logged and removed from the root.
            if (!handled) {
                handled = handleSplitNode(node, apk)
            }
            appendLog(getString(R.string.log_attribute) + node)
            root.removeChild(node)
        }

        table.close()
    }

    /**
     * Drops the last extension and appends "_tmp" in the same folder. For example,
     * "/sdcard/app.apks" becomes "/sdcard/app_tmp" and "app" becomes "app_tmp". A name whose only
     * dot is at index 0 keeps it, so ".apks" becomes ".apks_tmp".
     */
    fun getTempFile(file: File): File {
        var fileName = file.name
        val lastDot = fileName.lastIndexOf('.')
        if (lastDot > 0) {
            fileName = fileName.substring(0, lastDot)
        }
        fileName += "_tmp"
        val parent = file.parentFile
        return if (parent == null) File(fileName) else File(parent, fileName)
    }

    fun excludeMetaInf(apk: ApkLoader) {
        // The negative lookahead keeps entries under META-INF/services/ and matches every other
        // META-INF path.
        val excludeList = Pattern.compile("^META-INF/(?!services/).*")
        val entries = apk.entryMap()
        entries.removeIf(excludeList)
        entries.remove("stamp-cert-sha256")
    }

    /**
     * Extracts the whole input archive into the temp path and returns that path. A leftover copy
     * from an earlier run is deleted first, and removal at JVM exit is requested as a backstop.
     */
    fun stripSignature(input: File): File {
        val tmp = getTempFile(input)

        appendLog(getString(R.string.log_temp_file) + tmp)

        if (tmp.exists()) {
            appendLog(
                getString(R.string.log_removing_temp) + tmp
            )
            TempFiles.delete(tmp)
        }
        tmp.deleteOnExit()

        val decoder = ZipExtractor(input)
        decoder.extractAll(tmp)
        return tmp
    }
}
