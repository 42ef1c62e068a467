package app.zip

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

/** Unzips a whole archive into a folder. */
class ZipExtractor(private val file: File) {
    fun extractAll(dir: File) {
        val root = dir.canonicalFile
        ZipFile(file).use { zip ->
            for (entry in zip.entries()) {
                val out = File(root, entry.name).canonicalFile
                if (!out.path.startsWith(root.path + File.separator)) {
                    throw IOException("Entry outside the target folder: " + entry.name)
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                    continue
                }
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input ->
                    out.outputStream().use { input.copyTo(it) }
                }
            }
        }
    }
}
