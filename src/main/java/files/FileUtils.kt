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
        // A symbolic link is removed itself, never followed into the folder it points at.
        if (file.isDirectory && !java.nio.file.Files.isSymbolicLink(file.toPath())) {
            val children = file.listFiles() ?: throw IOException("Cannot list $file")
            for (child in children) {
                delete(child)
            }
        }
        if (!file.delete() && file.exists()) {
            throw IOException("Cannot delete $file")
        }
    }
}
