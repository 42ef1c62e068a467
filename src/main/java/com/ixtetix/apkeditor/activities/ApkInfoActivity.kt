package com.ixtetix.apkeditor.activities

import base.BaseActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The APK editing screen of a project: a decoded APK's files, manifest and strings. It opens on
 * EXTRA_APK_PATH (an APK, decoded first into the work dir) or EXTRA_PROJECT_PATH (a project folder).
 */
class ApkInfoActivity : BaseActivity() {

    /** What a project's info.bin holds. */
    class Summary(
        val label: String,
        val packageName: String,
        val apkPath: String,
        /** The launcher icon inside the project folder, or null. */
        val icon: String?
    ) : Serializable {
        companion object {
            private const val serialVersionUID = 1L
        }
    }

    companion object {
        const val EXTRA_APK_PATH = "apkPath"
        const val EXTRA_PROJECT_PATH = "projectPath"
        const val INFO_FILE = "info.bin"

        /** The summary in dir/info.bin, or null when there is none or it can't be read. */
        @JvmStatic
        fun readSummary(dir: String): Summary? = try {
            ObjectInputStream(FileInputStream(File(dir, INFO_FILE))).use { it.readObject() as? Summary }
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun writeSummary(dir: String, summary: Summary) {
            ObjectOutputStream(FileOutputStream(File(dir, INFO_FILE))).use { it.writeObject(summary) }
        }
    }
}
