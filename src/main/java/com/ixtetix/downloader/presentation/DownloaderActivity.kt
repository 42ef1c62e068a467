/*
 * Shows a file list from the injected ServiceHolder view model, plus an error text while a
 * permission is missing. onCreate sets up the binding, toolbar and list, then collects the view
 * model's file flow in the lifecycle scope. onResume rechecks the permission each time the screen
 * returns and relies on onCreate having set the binding.
 */
package com.ixtetix.downloader.presentation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import app.flow.view.IfInfoBinding
import app.ui.filelist.FileListAdapter
import app.ui.filelist.ServiceHolder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permissions
import app.res.ids.StringIds
import app.res.ids.ViewIds

class DownloaderActivity : BaseActivity() {

    private val viewModel by viewModel<ServiceHolder>()
    private lateinit var binding: IfInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ifInfoBinding = IfInfoBinding.inflate(layoutInflater)
        setContentView(ifInfoBinding.root)
        binding = ifInfoBinding
        showDialog(ViewIds.toolbar, title = getString(StringIds.dialogTitle), enabled = true)
        // The layout manager is set once, before the flow starts, so every adapter swapped in
        // later keeps the same vertical layout.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // Replace the adapter every time the file list changes
        viewModel.files().map { files ->
            binding.recyclerView.adapter = FileListAdapter(files)
        }.launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a permission granted while away hides the error on return.
        if (!Permissions.isGranted(this)) {
            binding.textView.text = getString(StringIds.errorMessage)
            changeVisibility(binding.textView, View.VISIBLE)
        } else {
            changeVisibility(binding.textView, View.GONE)
        }
    }
}
