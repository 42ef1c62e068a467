/*
 * Lets the user pick a patch file, copies it into the temporary folder and puts its path in the
 * filename field. On Apply, it runs Patcher over the project folder passed in the intent, on an IO
 * coroutine. One XLog, created in onCreate, feeds the log list and is shared by the picker, the
 * patcher and the error handlers. While a patch runs, a chronometer ticks and the Apply button
 * stays disabled. Apply reads whatever path the field holds, typed or picked.
 */
package com.ixtetix.apkeditor.activities

import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PatcherBinding
import app.textitem.TextItem
import app.util.ApkLocator
import base.BaseActivity
import com.ixtetix.apkeditor.patch.Patcher
import com.ixtetix.apkeditor.pro.R
import com.ixtetix.bshengine.api.XLog
import com.ixtetix.bshengine.api.XToast
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Applies a patch file to the project in ApkInfoActivity.EXTRA_PROJECT_PATH and shows its log.
 */
class PatcherActivity : BaseActivity() {
    private lateinit var binding: PatcherBinding
    private lateinit var log: XLog
    private lateinit var projectDir: String

    /**
     * A cancelled pick gives a null URI and does nothing. Copy failures go to the log instead of
     * the field.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        uri?.let { u ->
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val path = copyToTemp(u).path
                    // The view may only be changed on the main thread, hence the switch back.
                    withContext(Dispatchers.Main) { binding.filename.setText(path) }
                } catch (e: Exception) {
                    log.error(getString(R.string.general_error, e.message))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PatcherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(com.ixtetix.uidesigner.R.id.toolbar, getString(R.string.patch_title), showHomeAsUp = true)
        // Without the extra, the patch runs with an empty string as the project root.
        projectDir = intent.getStringExtra(ApkInfoActivity.EXTRA_PROJECT_PATH) ?: ""

        val items = ItemAdapter<TextItem>()
        val adapter = FastAdapter.with(items)
        binding.listLog.layoutManager = LinearLayoutManager(this)
        binding.listLog.adapter = adapter
        log = XLog(items, binding.listLog, adapter)

        binding.funcSelect.setOnClickListener { picker.launch(arrayOf("*/*")) }
        binding.funcApply.setOnClickListener { applyPatch(File(binding.filename.text.toString())) }
    }

    private fun copyToTemp(uri: Uri): File {
        // Only the part after the last '/' is kept, with no ':' trimming. A segment such as
        // "primary:p.zip" therefore keeps its colon, and a missing segment gives "patch.zip".
        val file = File(ApkLocator.getTempDirectory(), uri.lastPathSegment?.substringAfterLast('/') ?: "patch.zip")
        // A null stream throws here, and the picker's catch logs it.
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    private fun applyPatch(patch: File) {
        log.clear()
        // The button stays disabled until the finally-like block below re-enables it, which
        // prevents two patches running on one project at once.
        binding.funcApply.isEnabled = false
        binding.tickTimer.base = SystemClock.elapsedRealtime()
        binding.tickTimer.start()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Success or failure shows only through the log the patcher writes. Exceptions
                // such as an unreadable zip land in the catch below.
                Patcher(this@PatcherActivity, projectDir, log, XToast(this@PatcherActivity)).apply(patch)
            } catch (e: Exception) {
                log.error(getString(R.string.general_error, e.message))
            }
            // This runs after both the try and the catch, so the timer stops and the button comes
            // back even when the patch failed.
            withContext(Dispatchers.Main) {
                binding.tickTimer.stop()
                binding.funcApply.isEnabled = true
            }
        }
    }
}
