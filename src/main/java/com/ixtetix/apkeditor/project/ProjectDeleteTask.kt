/*
 * Deletes a project's files and reports the result to the project list. ProjectListActivity hands
 * an instance to a DialogController as its callback. onPostShow removes the directories and
 * records either success or an error message in the fields. onPreShow turns those fields into a
 * toast and reloads the list. The activity is held through a weak reference, so this task does not
 * keep it alive.
 */
package com.ixtetix.apkeditor.project

import android.widget.Toast
import app.dialog.DialogController
import files.FileUtils
import app.util.ApkLocator
import com.ixtetix.apkeditor.pro.R
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference

class ProjectDeleteTask(activity: ProjectListActivity, val project: ProjectAdapter.ProjectInfo) :
    DialogController.DialogCallback {
    val activityRef: WeakReference<ProjectListActivity>
    var errorMessage: String? = null
    var deleted = false

    init {
        this.activityRef = WeakReference(activity)
    }

    override fun onPreShow() {
        val activity = activityRef.get() ?: return

        // If onPostShow has not set either field, no toast appears, but the list is still
        // reloaded.
        if (deleted) {
            Toast.makeText(
                activity,
                String.format(
                    activity.getString(R.string.project_removed),
                    project.dirName
                ),
                Toast.LENGTH_LONG
            ).show()
        } else if (errorMessage != null) {
            Toast.makeText(
                activity,
                String.format(activity.getString(R.string.general_error), errorMessage),
                Toast.LENGTH_LONG
            ).show()
        }

        activityRef.get()?.reloadProjects()
    }

    override fun onPostShow() {
        try {
            FileUtils.delete(File(project.path))
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // Only this second delete decides success or error; a failure deleting project.path is
        // only printed.
        try {
            val workDir = ApkLocator.workDir()
            FileUtils.delete(File(workDir, project.dirName))
            deleted = true
        } catch (e: Exception) {
            errorMessage = e.message
        }
    }
}
