package io

import java.io.File

/** Scratch files and folders. */
object TempFiles {
    /** Deletes a file, or a folder with everything in it. */
    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()
}
