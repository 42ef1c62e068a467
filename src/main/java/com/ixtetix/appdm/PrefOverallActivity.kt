package com.ixtetix.appdm

import android.os.Bundle
import android.widget.ListView
import android.widget.TextView
import app.data.CacheEntry
import app.export.ui.PathListAdapter
import app.util.ApkLocator
import app.util.RootShell
import base.BaseActivity
import com.ixtetix.apkeditor.pro.R
import java.io.File

/**
 * An app's data files (shared_prefs and databases under /data/data/<package>), read as root.
 * Extras: packagePath (the package name) and backup (copy them to the export folder first).
 */
class PrefOverallActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pref_overall)
        val packageName = intent.getStringExtra("packagePath")
        val backup = intent.getBooleanExtra("backup", false)
        setupToolbar(com.ixtetix.uidesigner.R.id.toolbar, getString(R.string.app_data), packageName, null, true)

        val dataDir = "/data/data/$packageName"
        val backupDir = File(ApkLocator.getExportDir(), packageName.toString())
        Thread {
            val shell = RootShell()
            // The root shell's answer (file list or error) is written where the app can read it.
            val answer = File(cacheDir, "data_files.txt").apply { delete() }
            var ok = true
            if (backup) {
                ok = shell.execute("mkdir -p '$backupDir' && cp -r '$dataDir/shared_prefs' '$dataDir/databases' '$backupDir' > '$answer' 2>&1", null, 3000)
            }
            ok = ok && shell.execute("find '$dataDir' -type f -path '$dataDir/shared_prefs/*' -o -type f -path '$dataDir/databases/*' > '$answer' 2>&1", null, 3000)
            val output = if (answer.isFile) answer.readText() else ""
            runOnUiThread {
                val message = findViewById<TextView>(R.id.message)!!
                if (ok) {
                    val entries = output.lines().filter { it.isNotBlank() }.map { CacheEntry(File(it).name, it) }
                    findViewById<ListView>(R.id.data_list)!!.adapter = PathListAdapter(this, entries)
                    message.text = if (backup) getString(R.string.backup_saved, backupDir.path) else getString(R.string.data_files, entries.size)
                } else {
                    // No root (or no such app): the shell's own answer is shown.
                    message.text = getString(R.string.root_failed, output.trim())
                }
            }
        }.start()
    }
}
