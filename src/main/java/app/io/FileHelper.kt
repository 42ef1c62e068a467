package app.io

import java.io.File

object FileHelper {
    /** Deletes the file, or the folder with all it holds. */
    @JvmStatic
    fun clean(file: File) {
        file.deleteRecursively()
    }
}
