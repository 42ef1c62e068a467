package com.ixtetix.apkeditor.activities

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MenuItem2
import app.databinding.MainBinding
import base.BaseActivity
import com.ixtetix.apkeditor.settings.presentation.SettingsActivity
import com.ixtetix.apkeditor.project.ProjectListActivity
import com.ixtetix.apkeditor.pro.R
import com.ixtetix.downloader.presentation.DownloaderActivity
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter

/** The launcher: the main menu, one row a tool. */
class MainActivity : BaseActivity() {
    private lateinit var binding: MainBinding

    /** A row of the main menu and what a tap on it does. */
    private class Row(val icon: Int, val title: Int, val subtitle: Int, val open: () -> Unit)

    private fun rows(): List<Row> = listOf(
        Row(R.drawable.ic_projects, R.string.projects, R.string.projects_subtitle) { open(ProjectListActivity::class.java) },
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
        adapter.onClickListener = { _, _, _, position ->
            rows[position].open()
            true
        }
        binding.menuRecycler.layoutManager = LinearLayoutManager(this)
        binding.menuRecycler.adapter = adapter
        items.add(rows.map {
            MenuItem2().withIcon(ContextCompat.getDrawable(this, it.icon))
                .withTitle(getString(it.title)).withSubtitle(getString(it.subtitle))
        })
    }

    private fun open(screen: Class<*>) = startActivity(Intent(this, screen))
}
