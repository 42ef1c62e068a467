/*
 * Builds the launcher menu from a list of rows, each pairing an icon, title and subtitle resource
 * with an action, and shows them in a RecyclerView through a FastAdapter. A tap is mapped back to
 * its row by list position, so the displayed items and the row list must stay in the same order.
 * Most rows start another screen. The merger row instead opens the system document picker, copies
 * the chosen file into the temporary folder on an IO coroutine, and only then starts the merger
 * with the copy's path.
 */
package com.ixtetix.apkeditor.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MenuItem2
import app.databinding.MainBinding
import app.util.ApkLocator
import base.BaseActivity
import com.ixtetix.apkeditor.project.ProjectListActivity
import com.ixtetix.apkeditor.settings.presentation.SettingsActivity
import com.ixtetix.apkeditor.pro.R
import com.ixtetix.downloader.presentation.DownloaderActivity
import com.ixtetix.merger.MergerActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The launcher: the main menu, one row a tool. */
class MainActivity : BaseActivity() {
    private lateinit var binding: MainBinding

    /** A row of the main menu and what a tap on it does. */
    private class Row(val icon: Int, val title: Int, val subtitle: Int, val open: () -> Unit)

    /** The bundle the merger row picks, copied into the temporary folder and handed to the merger. */
    private val pickBundle = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) return@registerForActivityResult
        /**
         * The file name is the URI's last path segment cut after the last '/' and then after the
         * last ':'. For example, "primary:Download/app.apks" gives "app.apks". A missing segment
         * or an empty result falls back to "bundle.apks".
         */
        val name = uri.lastPathSegment?.substringAfterLast('/')?.substringAfterLast(':')
            ?.takeIf { it.isNotEmpty() } ?: "bundle.apks"
        /**
         * Opening the output stream truncates any earlier file of the same name in the temporary
         * folder, so the copy replaces it.
         */
        val copy = File(ApkLocator.getTempDirectory(), name)
        /**
         * This scope is not tied to the activity's lifecycle, so the copy keeps running after the
         * activity is gone.
         */
        CoroutineScope(Dispatchers.IO).launch {
            val copied = try {
                // A null stream from the resolver makes the whole chain null, and any exception is
                // caught. Both give false, and nothing is shown to the user.
                contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } } != null
            } catch (e: Exception) {
                false
            }
            if (!copied) return@launch
            // The copy is complete here, so the merger always gets a whole file. Starting it needs
            // the main thread.
            withContext(Dispatchers.Main) {
                startActivity(Intent(this@MainActivity, MergerActivity::class.java).putExtra("path", copy.path))
            }
        }
    }

    /**
     * The list order is both the menu order and the index a click uses.
     */
    private fun rows(): List<Row> = listOf(
        Row(R.drawable.ic_installed_apps, R.string.installed_apps, R.string.installed_apps_sub) {
            open(UserAppActivity::class.java)
        },
        Row(R.drawable.ic_projects, R.string.projects, R.string.projects_subtitle) { open(ProjectListActivity::class.java) },
        Row(R.drawable.ic_merge_splits, R.string.merger_title, R.string.merger_subtitle) {
            // Any MIME type may be picked, and the merger receives whatever file was chosen.
            pickBundle.launch(arrayOf("*/*"))
        },
        Row(R.drawable.ic_build_tools, R.string.build_tools_title, R.string.build_tools_subtitle) {
            open(DownloaderActivity::class.java)
        },
        Row(R.drawable.ic_menu_settings, R.string.settings, R.string.settings_subtitle) { open(SettingsActivity::class.java) },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(com.ixtetix.uidesigner.R.id.toolbar, getString(R.string.app_name))

        val rows = rows()
        val items = ItemAdapter<MenuItem2>()
        val adapter = FastAdapter.with(items)
        // Position indexes rows directly. Returning true marks the click as handled.
        adapter.onClickListener = { _, _, _, position ->
            rows[position].open()
            true
        }
        binding.menuRecycler.layoutManager = LinearLayoutManager(this)
        binding.menuRecycler.adapter = adapter
        // The items are built from rows in the same order, which keeps each position matched to
        // its action.
        items.add(rows.map {
            MenuItem2().withIcon(ContextCompat.getDrawable(this, it.icon))
                .withTitle(getString(it.title)).withSubtitle(getString(it.subtitle))
        })
    }

    private fun open(screen: Class<*>) = startActivity(Intent(this, screen))
}
