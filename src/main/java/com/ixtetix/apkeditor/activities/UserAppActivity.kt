/*
 * Shows installed apps as a searchable list and sends each chosen app to an edit, extract, backup,
 * info or launch action. loadApps reads the package manager into data inside a loading dialog's
 * onPostShow callback. Its onPreShow callback sorts a copy of data by label, builds a new
 * AppListAdapter and rewires the keyword box to it. Clicks and long clicks come back through
 * AppListListener, and long-click actions resolve their position through appAdapter, so they need
 * a list to have been built. The options menu switches between user and system apps by calling
 * loadApps again.
 */
package com.ixtetix.apkeditor.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixtetix.appdm.PrefOverallActivity
import com.ixtetix.uidesigner.R
import java.io.File
import app.adapter.AppListAdapter
import app.dialog.DialogController
import base.BaseActivity
import app.databinding.AppListBinding
import app.ui.AppEntry
import app.util.AppManager
import util.AppActions
import app.util.FileUtils
import app.util.ApkLocator
import app.util.StorageItemComparator
import editor.DataUtils

class UserAppActivity : BaseActivity(), AppListAdapter.AppListListener {
    /**
     * Filled by loadApps in package manager order. The adapter gets a sorted copy, so this list
     * itself is never reordered; a position from the adapter is looked up in the adapter.
     */
    val data: MutableList<AppEntry> = ArrayList()
    /**
     * Set in onCreate and dereferenced with !! everywhere else, so no view code may run before
     * onCreate.
     */
    private var binding: AppListBinding? = null
    /**
     * Replaced on every load, and null until the first onPreShow builds it; the position-based
     * helpers use !! on it.
     */
    var appAdapter: AppListAdapter? = null
    /**
     * Kept so the next load can detach this watcher before adding a new one bound to the new
     * adapter.
     */
    private var keywordWatcher: TextWatcher? = null

    /**
     * Held so the selection handler can flip which of the two items shows as checked; both stay
     * null until the menu is created, hence the ?. calls.
     */
    private var userAppsItem: MenuItem? = null
    private var systemAppsItem: MenuItem? = null

    override fun onAppClick(app: AppEntry) {
        try {
            // Looks the package up again at click time and passes its sourceDir, the path of its
            // base APK, as the file to edit.
            val appInfo = packageManager.getApplicationInfo(app!!.packageName, 0)
            showEditDialog(appInfo!!.sourceDir, appInfo.packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onEmptyStateChanged(hasItems: Boolean) {
        // The progress bar stands in for an empty list: hasItems false makes it VISIBLE, true
        // makes it GONE.
        setVisibility(binding!!.progressBar, if (hasItems) View.GONE else View.VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AppListBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        setupToolbar(
            R.id.toolbar,
            getString(com.ixtetix.apkeditor.pro.R.string.select_apk_from_app),
            null, null, true
        )

        binding!!.clearText.setOnClickListener { binding!!.etKeyword.setText("") }
        // The first list shown holds non-system apps.
        loadApps(AppType.USERS)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.ixtetix.apkeditor.pro.R.menu.menu_applist, menu)
        userAppsItem = menu.findItem(com.ixtetix.apkeditor.pro.R.id.user_apps)
        systemAppsItem = menu.findItem(com.ixtetix.apkeditor.pro.R.id.system_apps)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Each switch rebuilds data and the adapter from scratch, then moves the checked mark to
        // the chosen item.
        if (id == com.ixtetix.apkeditor.pro.R.id.user_apps) {
            loadApps(AppType.USERS)
            systemAppsItem?.setChecked(false)
            userAppsItem?.setChecked(true)
        } else if (id == com.ixtetix.apkeditor.pro.R.id.system_apps) {
            loadApps(AppType.SYSTEMS)
            userAppsItem?.setChecked(false)
            systemAppsItem?.setChecked(true)
        } else if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onAppLongClick(position: Int) {
        val builder = MaterialAlertDialogBuilder(this)
        val activity: UserAppActivity = this
        // The which index follows this array's order: 0 info, 1 extract, 2 backup, 3 launch. Each
        // action receives the adapter position, not an index into data.
        builder.setItems(
            arrayOf(
                getString(com.ixtetix.apkeditor.pro.R.string.app_info),
                getString(com.ixtetix.apkeditor.pro.R.string.extract_apk),
                getString(com.ixtetix.apkeditor.pro.R.string.backup),
                getString(com.ixtetix.apkeditor.pro.R.string.launch)
            )
        ) { dialog: DialogInterface, which: Int ->
            when (which) {
                0 -> {
                    activity.showAppInfo(position)
                    dialog.dismiss()
                }

                1 -> {
                    activity.extractApk(position)
                    dialog.dismiss()
                }

                2 -> {
                    activity.backupApp(position)
                    dialog.dismiss()
                }

                3 -> {
                    activity.launchApp(position)
                    dialog.dismiss()
                }
            }
        }
        builder.create().show()
    }

    /**
     * Last text passed to adapter.filter; an edit whose text equals it starts no new filter.
     */
    var filterText: String? = null
    enum class AppType {
        SYSTEMS,
        USERS,
    }

    fun loadApps(appType: AppType) {
        DialogController(
            this, "Loading", "Please wait...", false,
            object : DialogController.DialogCallback {
                override fun onPostShow() {
                    val packageManager = packageManager
                    val apps = packageManager.getInstalledApplications(PackageManager.GET_META_DATA)
                    // Cleared first so switching types replaces the list instead of appending to
                    // it.
                    data.clear()
                    if (appType == AppType.USERS) {
                        for (app in apps) {
                            // Tests the FLAG_SYSTEM bit: an app with that bit set gives a non-zero
                            // result and is left out of the user list.
                            if ((app.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                                data.add(
                                    AppEntry.create(packageManager, app)
                                )
                            }
                        }
                    } else if (appType == AppType.SYSTEMS) {
                        for (app in apps) {
                            if ((app.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                                data.add(
                                    AppEntry.create(packageManager, app)
                                )
                            }
                        }
                    }
                }

                override fun onPreShow() {
                    // Orders by label ignoring case, so "camera" and "Camera" sort together, and
                    // leaves data in its original order.
                    val sortedApps: MutableList<AppEntry> = data.sortedWith { app1: AppEntry, app2: AppEntry ->
                        StorageItemComparator.compareIgnoringCase(
                            app1!!.label,
                            app2!!.label
                        )
                    }.toMutableList()
                    val adapter = AppListAdapter(packageManager, sortedApps, this@UserAppActivity).also {
                        appAdapter = it
                    }
                    // A new load hides the not-found view and shows the list again.
                    setVisibility(binding!!.appNotFound, View.GONE)
                    setVisibility(binding!!.applicationList, View.VISIBLE)
                    binding!!.applicationList.layoutManager = LinearLayoutManager(
                        this@UserAppActivity
                    )
                    binding!!.applicationList.adapter = adapter
                    // Without this removal, each reload would stack another watcher, and edits
                    // would reach the adapters of earlier loads.
                    keywordWatcher?.let { binding!!.etKeyword.removeTextChangedListener(it) }
                    binding!!.etKeyword.addTextChangedListener(
                        object : TextWatcher {
                            override fun beforeTextChanged(c: CharSequence?, i1: Int, i2: Int, i3: Int) {
                            }

                            override fun onTextChanged(c: CharSequence?, i1: Int, i2: Int, i3: Int) {
                            }

                            override fun afterTextChanged(editable: Editable?) {
                                // The clear button shows only while the box holds text.
                                setVisibility(
                                    binding!!.clearText,
                                    if (editable!!.isEmpty()) View.GONE else View.VISIBLE
                                )
                                // While the adapter reports enabled, a changed query disables it,
                                // scrolls to the top and starts filter. An unchanged query does
                                // nothing.
                                if (adapter.getEnabled()) {
                                    if (!TextUtils.equals(editable, filterText)) {
                                        val text = editable.toString()
                                        filterText = text
                                        binding!!.applicationList.smoothScrollToPosition(0)
                                        adapter.setEnabled(false)
                                        adapter.filter(text)
                                    }
                                    return
                                }
                                // While the adapter is disabled, the text goes to setQuery instead
                                // of starting another filter.
                                adapter.setQuery(editable.toString())
                            }
                        }.also { keywordWatcher = it })
                }
            },
            -1
        ).show()
    }

    fun showEditDialog(apkPath: String?, packageName: String?) {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setItems(
            arrayOf(
                getString(com.ixtetix.apkeditor.pro.R.string.full_edit),
                getString(com.ixtetix.apkeditor.pro.R.string.edit_data_root)
            )
        ) { dialog: DialogInterface, which: Int ->
            when (which) {
                0 -> {
                    // Full edit works on the APK file path taken from sourceDir.
                    DataUtils.editData(this@UserAppActivity, true, apkPath)
                    dialog.dismiss()
                }

                1 -> {
                    val intent = Intent(
                        this@UserAppActivity,
                        PrefOverallActivity::class.java
                    )
                    val bundle = Bundle()
                    // The "packagePath" extra carries the package name, not a file path, and
                    // backup is sent as false.
                    bundle.putString("packagePath", packageName)
                    bundle.putBoolean("backup", false)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
        builder.create().show()
    }


    fun backupApp(position: Int) {
        // Position indexes the adapter's sorted list, whose entry supplies the package name.
        AppActions.backup(this, appAdapter!!.getItem(position)!!.packageName)
    }

    fun extractApk(position: Int) {
        try {
            val app = appAdapter!!.getItem(position)
            // publicSourceDir below is the APK path copied out.
            val app_info = packageManager.getApplicationInfo(app!!.packageName, 0)
            val req_name = app.label
            val path_apk = app_info!!.publicSourceDir
            DialogController(
                this, "", "Working\u2026", false,
                object : DialogController.DialogCallback {
                    // Both values pass from onPostShow to onPreShow through this callback object.
                    var savedPath: String? = null
                    var saved: Boolean = false

                    override fun onPostShow() {
                        // The file is named after the app label, so an app labeled Notes is
                        // written as Notes.apk in the export directory.
                        val path = ApkLocator.getExportDir().path + File.separator + req_name + ".apk"
                        savedPath = path
                        FileUtils.copyFile(File(path_apk), File(path))
                        saved = true
                    }

                    override fun onPreShow() {
                        // saved becomes true only after copyFile returns, so the toast with the
                        // saved path appears only for a finished copy.
                        if (saved) {
                            val msg = String.format(getString(com.ixtetix.apkeditor.pro.R.string.apk_saved_tip), savedPath)
                            Toast.makeText(this@UserAppActivity, msg, Toast.LENGTH_LONG).show()
                        }
                    }
                }, -1).show()
        } catch (e: Exception) {
           // Covers failures before the dialog opens, such as an uninstalled package; they are
           // printed and the user sees no message.
           e.printStackTrace()
        }
    }

    fun showAppInfo(position: Int) {
        // Opens the settings screen for the package at that adapter position.
        AppManager.openAppSettings(this, appAdapter!!.getItem(position)!!.packageName)
    }

    fun launchApp(position: Int) {
        // Starts the app whose package sits at that adapter position.
        AppManager.launchApp(this, appAdapter!!.getItem(position)!!.packageName)
    }
}
