/*
 * Hosts the settings screen as three swipeable tabs: general, APK decoding and text editor.
 * initData sets the toolbar, fills a TabAdapter, attaches it to the ViewPager and links the
 * TabLayout labels by position. An optional "startUpTab" intent extra chooses which tab opens
 * first.
 */
package com.ixtetix.apkeditor.settings.presentation

import android.view.MenuItem
import androidx.lifecycle.ViewModel
import app.activity.BindingActivity
import adapter.TabAdapter
import app.databinding.SettingsBinding
import decoding.ApkDecodingFragment
import prefs.GeneralFragment
import texteditor.TextEditorFragment
import app.viewmodel.AppViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixtetix.uidesigner.R

class SettingsActivity : BindingActivity<SettingsBinding?>(SettingsBinding::inflate) {

    /**
     * A null title leaves the action bar's current title as it is; the up button is enabled either
     * way.
     */
    private fun setToolbarTitle(title: String?) {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            title?.let {
                setTitle(it)
            }
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getViewModelClass(): Class<out ViewModel?> {
        return AppViewModel::class.java
    }

    override fun initViews() {
    }

    override fun initData() {
        setToolbarTitle(getString(com.ixtetix.apkeditor.pro.R.string.settings))

        with(getBinding<SettingsBinding>()) {
            val tabAdapter =
                TabAdapter(getSupportFragmentManager(), getLifecycle()).apply {
                    // The order of these calls fixes the tab positions: 0 is general, 1 is APK
                    // decoding and 2 is text editor.
                    addTab(GeneralFragment(), getString(com.ixtetix.apkeditor.pro.R.string.tab_general))
                    addTab(ApkDecodingFragment(), getString(com.ixtetix.apkeditor.pro.R.string.tab_apk_decoding))
                    addTab(TextEditorFragment(), getString(com.ixtetix.apkeditor.pro.R.string.tab_text_editor))
                }
            viewPager.setAdapter(tabAdapter)
            // Each tab's label comes from the adapter entry at the same position.
            TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
                tab.setText(tabAdapter.getTabTitle(position))
            }.attach()

            if (getIntent() != null) {
                // Defaults to 0, the general tab; for example, passing 2 opens the text editor tab
                // directly. The false argument jumps to the tab without a scroll animation.
                val startUpTab = getIntent().getIntExtra("startUpTab", 0)
                viewPager.setCurrentItem(startUpTab, false)
            }
        }
    }

    override fun setupListeners() {
    }
}
