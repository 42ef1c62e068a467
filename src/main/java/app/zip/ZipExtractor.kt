package app.zip

import java.io.File
import java.util.zip.ZipFile

/** Unzips a whole archive into a folder. */
class ZipExtractor(private val file: File) {
    fun extractAll(dir: File) {
        ZipFile(file).use { zip ->
            for (entry in zip.entries()) {
                val out = File(dir, entry.name)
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
