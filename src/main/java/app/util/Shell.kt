package app.util

import java.util.concurrent.TimeUnit

/** A shell that runs one command line at a time on this device. */
abstract class Shell {
    protected abstract val launcher: Array<String>

    /**
     * Runs [command], with [input] as its standard input when given, and waits at most
     * [timeoutMillis]. True when it exits with 0 in time.
     */
    fun execute(command: String, input: String?, timeoutMillis: Int): Boolean {
        return try {
            val process = ProcessBuilder(*launcher, command).redirectErrorStream(true).start()
            process.outputStream.use { out -> input?.let { out.write(it.toByteArray()) } }
            val drain = Thread { runCatching { process.inputStream.use { it.readBytes() } } }
            drain.isDaemon = true
            drain.start()
            if (!process.waitFor(timeoutMillis.toLong(), TimeUnit.MILLISECONDS)) {
                process.destroy()
                false
            } else {
                process.exitValue() == 0
            }
        } catch (e: Exception) {
            false
        }
    }
}

/** Runs commands as root through su; where the device has no su, every command fails. */
class RootShell : Shell() {
    override val launcher = arrayOf("su", "-c")
}

/** Runs commands in the app's own sh. */
class Node : Shell() {
    override val launcher = arrayOf("sh", "-c")
}
