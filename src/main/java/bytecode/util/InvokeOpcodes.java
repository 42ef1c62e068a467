/*
 * Classifies opcodes as invoke-static or invoke-polymorphic, treating the plain and range forms of
 * each alike.
 */
package bytecode.util;

import org.jf.dexlib2.Opcode;

public abstract class InvokeOpcodes {

    public static boolean isInvokeStatic(Opcode opcode) {
        return opcode == Opcode.INVOKE_STATIC || opcode == Opcode.INVOKE_STATIC_RANGE;
    }

    public static boolean isInvokePolymorphic(Opcode opcode) {
        return opcode == Opcode.INVOKE_POLYMORPHIC || opcode == Opcode.INVOKE_POLYMORPHIC_RANGE;
    }
}
