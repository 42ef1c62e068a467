package app.dexconfig

import org.jf.dexlib2.Opcodes

/** The dex reading options: dexlib2's opcode set. */
object DexOptions {
    @JvmStatic
    @JvmName("getDefault")
    fun default(): Opcodes = Opcodes.getDefault()
}
