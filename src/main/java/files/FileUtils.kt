package files

import java.io.File
import java.io.IOException

object FileUtils {
    /**
     * Deletes a file, or a folder with all it holds. A file that is already gone is no error; one
     * that stays throws.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun delete(file: File) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { delete(it) }
        }
        if (!file.delete() && file.exists()) {
            throw IOException("Cannot delete $file")
        }
    }
}
