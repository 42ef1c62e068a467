/*
 * Static file and stream helpers for Java callers: copying, reading and writing bytes, text, lines
 * and serialized objects, plus size formatting and running a shell command against a file. The
 * stream copiers share copyStream, which moves data in 8 KiB chunks and leaves closing to its
 * caller. The wrappers close their own streams with use or closeQuietly. Error handling differs by
 * method: some print and swallow IOException, others let it propagate.
 */
package app.util

import android.os.Environment
import android.util.Log
import app.io.FileHelper
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

object FileUtils {
	@JvmStatic
	fun closeQuietly(closeable: Closeable?) {
		// A null argument is ignored, and an IOException from close is printed and swallowed so it
		// never escapes a finally block.
		if (closeable != null) {
			try {
				closeable.close()
			} catch (e: IOException) { e.printStackTrace() }
		}
	}

	/**
	 * Replaces the whole file with the bytes, and an IOException is printed rather than thrown.
	 */
	@JvmStatic
	fun writeBytes(file: File?, bs: ByteArray?) {
		var fos: FileOutputStream? = null
		try {
			fos = FileOutputStream(file)
			fos.write(bs)
		} catch (e: IOException) { e.printStackTrace() }
		finally { closeQuietly(fos) }
	}

	/**
	 * Both paths must be non-null, because a null one throws NullPointerException before any file
	 * is opened.
	 */
	@JvmStatic
	fun copyFile(srcFilePath: String?, desFilePath: String?) {
		copyFile(File(srcFilePath!!), File(desFilePath!!))
	}

	/**
	 * The target is truncated, and the nested use blocks close the target before the source even
	 * when copying throws.
	 */
	@JvmStatic
	fun copyFile(srcFile: File?, desFile: File?) {
		FileInputStream(srcFile).use { fis ->
			FileOutputStream(desFile).use { fos -> copyStream(fis, fos) }
		}
	}

	/**
	 * Reads the stream to its end into memory and does not close it.
	 */
	@JvmStatic
	fun readBytes(`is`: InputStream?): ByteArray {
		val baos = ByteArrayOutputStream()
		copyStream(`is`, baos)
		return baos.toByteArray()
	}
	/**
	 * True only for the fully mounted state, so a read-only mount gives false.
	 */
	@JvmStatic
	fun isExternalStorageMounted() =
		Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

	/**
	 * Creates a root shell session when [asRoot] is set, otherwise a plain one.
	 */
	@JvmStatic
	fun createShellSession(asRoot: Boolean): Shell {
		return if (asRoot) RootShell() else Node()
	}

	@JvmStatic
	fun openInputStream(file: File): FileInputStream {
		return FileInputStream(file)
	}

	@JvmStatic
	@Throws(FileNotFoundException::class)
	fun writeStreamToFile(filePath: String, `is`: InputStream?) {
		// Every missing parent folder of the file is created. For "cache/x/y.bin" that is
		// "cache/x".
		val rootPath = File(filePath).absoluteFile.parentFile ?: File("/")
		if (!rootPath.exists()) rootPath.mkdirs()

		// Any existing content is truncated, and use closes only the file stream; the input stream
		// stays open.
		val fos = FileOutputStream(filePath)
		fos.use { copyStream(`is`, it) }
	}

	/**
	 * Writes each line followed by a newline, the last one included, using the default charset. An
	 * existing file is overwritten and IOException is swallowed.
	 */
	@JvmStatic
	fun writeLines(filePath: String?, lines: List<String?>) {
		var out: BufferedWriter? = null
		try {
			out = BufferedWriter(FileWriter(filePath))
			for (line in lines) {
				out.write(line)
				out.write("\n")
			}
		} catch (e: IOException) { e.printStackTrace() }
		finally { closeQuietly(out) }
	}

	/**
	 * Runs the located executable with [execFile] and [file] as arguments,
	 * in a root shell when [hasRoot] is set. Does nothing if the executable
	 * does not exist; throws if the command fails.
	 */
	@JvmStatic
	@Throws(Exception::class)
	fun runCommandOnFile(execFile: String, file: String?, hasRoot: Boolean) {
		val session = createShellSession(hasRoot)
		val vals = ApkLocator.locate()
		// When the located executable is missing, the method returns without running a command.
		if (!vals.exists()) return

		val apkPath = vals.path

		// Each argument is single-quoted, so spaces and shell characters reach the executable as
		// one word.
		val command = String.format("$apkPath %s %s", shellQuote(execFile), shellQuote(file))
		// A false result from execute becomes an exception whose message names the target file.
		if (!session.execute(command, null, 3000))
			throw Exception("Can not write file to $file")
	}

	/**
	 * A quote cannot be escaped inside single quotes, so each one is closed, escaped and reopened:
	 * it's becomes 'it'\''s'. A null value becomes the text null.
	 */
	private fun shellQuote(value: String?): String =
		"'" + value.toString().replace("'", "'\\''") + "'"

	/**
	 * Creates only the last folder level under saveFolder, and logs then throws when that name
	 * already exists.
	 */
	@JvmStatic
	@Throws(Exception::class)
	fun createFolder(saveFolder: String?, folderName: String?) {
		val f = File(saveFolder, folderName)
		if (f.exists()) {
			throw Exception(String.format("Folder %s exits", folderName)
				.also { Log.e("IOUtils", it) })
		} else { f.mkdir() }
	}

	/**
	 * Returns null for a null path and for any failure while opening or deserializing, so a stored
	 * null looks the same as a failure.
	 */
	@JvmStatic
	fun readObject(filePath: String?): Any? {
		if (filePath == null) return null

		var ois: ObjectInputStream? = null
		var value: Any? = null
		val file = File(filePath)
		try {
			ois = ObjectInputStream(FileInputStream(file))
			value = ois.readObject()
		} catch (e: Exception) { e.printStackTrace() }
		finally { try { ois?.close() } catch (e: IOException) { e.printStackTrace() } }

		return value
	}

	/**
	 * Copies until read returns -1, and neither stream is flushed or closed. A null stream throws
	 * NullPointerException.
	 */
	@JvmStatic
	fun copyStream(src: InputStream?, desPath: OutputStream?) {
		val buff = ByteArray(8 * 1024)
		var len: Int
		while (src!!.read(buff).also { len = it } != -1) { desPath!!.write(buff, 0, len) }
	}

	/**
	 * Truncates the file, copies the stream and closes only the file stream.
	 */
	@JvmStatic
	@Throws(FileNotFoundException::class)
	fun copyStreamToFile(src: InputStream, file: File) {
		val fos = FileOutputStream(file)
		fos.use { copyStream(src, it) }
	}

	/**
	 * The nine characters that Windows forbids in file names.
	 */
	@JvmField
	val ILLEGAL_FILE_CHARS = charArrayOf('"', '/', '\\', ':', '*', '?', '<', '>', '|')
	/**
	 * The unit is chosen by 1024-step thresholds: 1536 gives 1.50 K, 3145728 gives 3.00 M and 512
	 * gives 512 B. Decimals follow the default locale.
	 */
	@JvmStatic
	fun formatFileSize(size: Long): String {
		if (size >= 1024L * 1024) {
			val fMb = size * 1f / 1024 / 1024
			return String.format("%.2f M", fMb)
		} else if (size >= 1024) {
			val fKb = size * 1f / 1024
			return String.format("%.2f K", fKb)
		} else {
			return "$size B"
		}
	}

	/**
	 * Returns true once the object is written and flushed. Any IOException,
	 * NotSerializableException included, gives false, and a null path throws.
	 */
	@JvmStatic
	fun writeObject(filePath: String?, value: Any?): Boolean {
		var oos: ObjectOutputStream? = null
		return try {
			val file = File(filePath!!)
			oos = ObjectOutputStream(FileOutputStream(file))
			oos.writeObject(value)
			oos.flush()
			true
		} catch (e: IOException) { e.printStackTrace(); false }
		finally { try { oos?.close() } catch (e: IOException) { e.printStackTrace() } }
	}

	/**
	 * Encodes the text as UTF-8 and overwrites the file; write errors propagate while close errors
	 * are swallowed.
	 */
	@JvmStatic
	@Throws(IOException::class)
	fun writeText(filePath: String?, text: String) {
		var fos: FileOutputStream? = null
		try { fos = FileOutputStream(filePath); fos.write(text.toByteArray()) }
		finally { closeQuietly(fos) }
	}

	/**
	 * Decodes the bytes with the platform default charset.
	 */
	@JvmStatic
	@Throws(FileNotFoundException::class)
	fun readText(file: File): String {
		val inputStream = openInputStream(file)
		return inputStream.use { String(it.readBytes()) }
	}

	/**
	 * Delegates to FileHelper.clean, and deleteRecursively calls the same method.
	 */
	@JvmStatic
	fun clean(file: File) { FileHelper.clean(file) }

	/** Deletes the file, or the folder with all it holds. */
	@JvmStatic
	@Throws(IOException::class)
	fun deleteRecursively(file: File) { clean(file) }
}
