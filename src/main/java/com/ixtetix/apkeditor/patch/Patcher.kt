/*
 * Reads patch.txt from the patch zip line by line and turns each recognised tag into a command
 * that parses its own block from the same reader. Unknown lines that are neither blank nor
 * comments count as errors. Commands run, in file order, only if parsing produced no errors. Each
 * is checked, skipped when not applicable, then executed against the still-open zip. The patcher
 * is also the IPatchContext handed to commands, so errors they report raise the shared counter
 * that apply checks after parsing and after each command.
 */
package com.ixtetix.apkeditor.patch

import android.app.Activity
import com.ixtetix.apkeditor.patch.interfaces.IPatchContext
import com.ixtetix.apkeditor.pro.R
import com.ixtetix.bshengine.ScriptPatch
import com.ixtetix.bshengine.api.XLog
import com.ixtetix.bshengine.api.XToast
import cyretro.DummyPatch
import cyretro.RemoveFilesPatch
import info.PatchInfo
import java.io.File
import java.io.InputStreamReader
import java.util.zip.ZipFile
import merge.MergeRule
import patching.PatchBase
import patching.PatchReader

/**
 * Applies a patch to a decoded project. A patch is a zip: its patch.txt holds [COMMAND] blocks, and
 * the files the commands name (a [MERGE]'s SOURCE) lie beside it. Each step goes to the log; the
 * first error stops the patch.
 */
class Patcher(
    private val activity: Activity,
    private val projectDir: String,
    private val log: XLog,
    private val toast: XToast
) : IPatchContext {
    /**
     * Counts errors reported through error(). Apply fails as soon as this is above zero.
     */
    @Volatile
    private var errors = 0

    override fun error(resId: Int, vararg args: Any?) {
        errors++
        log.error(getString(resId, *args))
    }

    override fun getString(resId: Int, vararg args: Any?): String = activity.getString(resId, *args)

    override fun getDecodeRootPath(): String = projectDir

    /** True when every command of the patch was applied or had nothing to do. */
    fun apply(patchFile: File): Boolean {
        // Resetting it lets one Patcher apply several patches, each starting clean.
        errors = 0
        // The zip stays open until every command has executed, because execute reads its files
        // from it. Early returns still close it.
        ZipFile(patchFile).use { zip ->
            val script = zip.getEntry(SCRIPT)
            if (script == null) {
                error(R.string.patch_error_no_script, SCRIPT)
                return false
            }
            // Commands parse from this same reader, so after a block the next readLine returns the
            // line following it.
            val reader = PatchReader(InputStreamReader(zip.getInputStream(script)), SCRIPT)
            val commands = ArrayList<Pair<String, PatchBase>>()
            var line = reader.readLine()
            while (line != null) {
                // Tags match only exactly and after trimming. For example, "[merge]" is an unknown
                // line.
                val tag = line.trim()
                val command = when (tag) {
                    "[MERGE]" -> MergeRule()
                    "[REMOVE_FILES]" -> RemoveFilesPatch()
                    "[DUMMY]" -> DummyPatch()
                    "[BSH]" -> ScriptPatch(log, toast)
                    else -> null
                }
                if (command != null) {
                    command.parse(reader, this)
                    commands.add(tag to command)
                } else if (tag.isNotEmpty() && !tag.startsWith("#")) {
                    error(R.string.patch_error_cannot_parse, reader.lineNumber, tag)
                }
                line = reader.readLine()
            }
            // A single parse error stops the patch before any command changes the project.
            if (errors > 0) {
                return false
            }
            // One PatchInfo is shared by every command in the run.
            val info = PatchInfo(projectDir)
            for ((tag, command) in commands) {
                command.context = this
                log.info(command.name?.let { "$tag $it" } ?: tag, true)
                // A failed check stops the patch. Any message is the command's own to report.
                if (!command.check(this)) {
                    return false
                }
                if (!command.isApplicable()) {
                    log.info(getString(R.string.patch_nothing_to_do))
                    continue
                }
                // A non-null result is the error text. It is logged and stops the remaining
                // commands.
                val result = command.execute(activity, info, zip, this)
                if (result != null) {
                    log.error(result)
                    return false
                }
                // Errors reported through error() during execute also stop the patch, even when
                // execute returned null.
                if (errors > 0) {
                    return false
                }
            }
        }
        // A script with no tags reaches this point too and counts as success.
        log.info(getString(R.string.patch_done), true)
        return true
    }

    companion object {
        const val SCRIPT = "patch.txt"
    }
}
