package app.preferences

import android.os.Environment

object AppPreferences {
    /** Where the app keeps its folders (apkeditor/ with work, framework, bin, output, export). */
    val storage = Storage()

    class Storage {
        val rootPath: String
            get() = Environment.getExternalStorageDirectory().path
    }
}
