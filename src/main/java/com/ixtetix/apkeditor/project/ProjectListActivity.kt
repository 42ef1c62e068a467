/*
 * Lists the projects found under the work directory, newest first, and lets a row's delete button
 * remove one. initProjectList resolves the directory, builds the list with loadProjects and binds
 * it to a ProjectAdapter. It then starts IconLoaderThread, which loads each project's APK icon off
 * the main thread. Each icon goes through IconHandler: the loader stores it in a locked map and
 * posts a message, and the handler passes the map to the adapter and refreshes it. reloadProjects
 * rebuilds the list after a deletion.
 */
package com.ixtetix.apkeditor.project

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.dialog.DialogController
import app.ui3.SwipeBackActivity
import app.util.ApkInfoLoader
import app.util.ApkLocator
import com.ixtetix.apkeditor.activities.ApkInfoActivity
import com.ixtetix.apkeditor.pro.R
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections

class ProjectListActivity : SwipeBackActivity(), View.OnClickListener {
    lateinit var projectsDir: File

    lateinit var data: ProjectAdapter

    lateinit var projects: List<ProjectAdapter.ProjectInfo>

    /**
     * Created with the activity, so the Handler is bound to the looper of the thread that
     * constructs the activity.
     */
    val iconHandler: IconHandler = IconHandler(this)

    /**
     * Stays null when initProjectList returns early because the work directory could not be
     * resolved.
     */
    var iconLoader: IconLoaderThread? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_projectlist)
        setupToolbar(R.string.projects)
        initProjectList()
    }

    override fun onDestroy() {
        if (iconLoader != null && iconLoader!!.isAlive()) {
            iconLoader!!.stopLoading()
        }

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View) {
        if (view.getId() == R.id.menu_delete) {
            // The tag must be an Int row index, or the cast throws. The bounds check skips an
            // index that is past the end of the current list.
            val index: Int = view.getTag() as Int
            if (index < projects.size) {
                val project: ProjectAdapter.ProjectInfo = projects[index]
                deleteProject(project)
            }
        }
    }

    fun deleteProject(project: ProjectAdapter.ProjectInfo) {
        val callback: DialogController.DialogCallback = ProjectDeleteTask(this, project)
        // The ProjectDeleteTask callback does the deletion and then calls reloadProjects.
        val dialog: DialogController = DialogController(this, "", "Working…", false, callback, -1)
        dialog.show()
    }

    fun setupToolbar(titleResId: Int) {
        setSupportActionBar(findViewById(com.ixtetix.uidesigner.R.id.toolbar) as Toolbar)

        getSupportActionBar()!!.setTitle(titleResId)
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
    }

    /**
     * Keeps only subdirectories that hold an info.bin file and whose summary
     * ApkInfoActivity.readSummary can read. Plain files and other directories are skipped without
     * any message.
     */
    fun loadProjects(workDir: String): MutableList<ProjectAdapter.ProjectInfo> {
        val dir = File(workDir)
        val result: MutableList<ProjectAdapter.ProjectInfo> = ArrayList<ProjectAdapter.ProjectInfo>()

        // listFiles returns null when the path is not a readable directory, which gives an empty
        // list.
        val files = dir.listFiles()
        if (files != null) {
            for (file in files) {
                if (file.isFile()) {
                    continue
                }

                val infoFile = findInfoFile(file.listFiles())
                if (infoFile == null) {
                    continue
                }

                val summary = ApkInfoActivity.readSummary(file.getPath())
                if (summary == null) {
                    continue
                }

                result.add(
                    ProjectAdapter.ProjectInfo(
                        file.getName(),
                        summary.label,
                        summary.icon,
                        infoFile.lastModified(),
                        file.getPath(),
                        summary.apkPath
                    )
                )
            }
        }

        if (!result.isEmpty()) {
            // Most recently modified projects first
            Collections.sort<ProjectAdapter.ProjectInfo>(result,
                object : Comparator<ProjectAdapter.ProjectInfo> {
                    override fun compare(
                        lhs: ProjectAdapter.ProjectInfo,
                        rhs: ProjectAdapter.ProjectInfo
                    ): Int {
                        // Comparing rhs to lhs sorts in descending order: projects whose info.bin
                        // times are 200 and 100 end up as 200 first, then 100.
                        return rhs.lastModified.compareTo(lhs.lastModified)
                    }
                })
        }

        return result
    }

    /**
     * Returns the first regular file named exactly info.bin. A directory with that name does not
     * count, and a null array gives null.
     */
    fun findInfoFile(files: Array<File>?): File? {
        if (files == null) {
            return null
        }

        for (file in files) {
            if (!file.isFile()) {
                continue
            }

            if (file.getName() == "info.bin") {
                return file
            }
        }

        return null
    }

    /**
     * Needs a successful initProjectList first; otherwise the lateinit projectsDir or data throws.
     */
    fun reloadProjects() {
        projects = loadProjects(projectsDir.getPath())
        data.updateItems(projects)
        data.notifyDataSetChanged()
    }

    fun initProjectList() {
        val list = findViewById(R.id.project_list) as ListView?

        try {
            // On failure this returns before projects, data and iconLoader are set, so the list
            // stays unbound and no loader starts.
            projectsDir = ApkLocator.workDir()
        } catch (e: Exception) {
            Toast.makeText(this, e.message, Toast.LENGTH_LONG).show()
            return
        }

        projects = loadProjects(projectsDir.getPath())
        data = ProjectAdapter(this, projects)

        list!!.setAdapter(data)
        list.setOnItemClickListener(data)

        // Started only after projects is assigned, because run reads that field.
        iconLoader = IconLoaderThread()
        iconLoader!!.start()
    }

    inner class IconLoaderThread : Thread() {
        @Volatile
        var cancelled: Boolean = false

        fun stopLoading() {
            cancelled = true
        }

        override fun run() {
            val manager = ApkInfoLoader()
            var i = 0
            while (!cancelled && i < projects.size) {
                val info = projects[i]

                try {
                    val apkInfo = manager.loadApkInfo(
                        this@ProjectListActivity,
                        info.apkPath
                    )
                    // A null result throws inside the try and is caught, so that project simply
                    // gets no icon.
                    iconHandler.putIcon(info.apkPath, apkInfo!!.icon)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                i++
            }
        }
    }

    class IconHandler(activity: ProjectListActivity) : Handler() {
        val activity: WeakReference<*>
        /**
         * Written by the loader thread and read on the handler's thread; both sides lock on the
         * map itself.
         */
        val icons: HashMap<String?, Drawable?>

        init {
            this.icons = HashMap<String?, Drawable?>()
            this.activity = WeakReference<ProjectListActivity>(activity)
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 0 means a new icon was stored. The whole map is handed over under the
                // lock, and the refresh happens after the lock is released.
                0 -> {
                    synchronized(icons) {
                        (activity.get() as ProjectListActivity).data.setIcons(icons)
                    }

                    (activity.get() as ProjectListActivity).data.notifyDataSetChanged()
                }
            }
        }

        fun putIcon(apkPath: String?, icon: Drawable?) {
            synchronized(icons) {
                icons.put(apkPath, icon)
            }
            // One message per icon, so the adapter is refreshed once for each loaded icon.
            sendEmptyMessage(0)
        }
    }
}
