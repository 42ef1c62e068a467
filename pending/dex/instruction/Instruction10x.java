/*
 * Holds a 10x-format instruction whose opcode is fixed to NOP, with the constructor's value kept
 * unchanged as register A. from() converts any Format10xInstruction into this class.
 */
package dex.instruction;

import formats.Format10xInstruction;
import opcodes.InstructionFormat;
import opcodes.Opcode;

public class Instruction10x extends BaseInstruction implements Format10xInstruction {
    public final int registerA;

    public static final InstructionFormat FORMAT = InstructionFormat.Format10x;

    // Always acts as a NOP; the given value is only stored
    public Instruction10x(int literal) {
        super(Opcode.NOP);
        this.registerA = literal;
    }

    /**
     * Returns p itself when it is already this class; otherwise it copies only register A, so the
     * copy's opcode is NOP whatever p reported.
     */
    public static Instruction10x from (Format10xInstruction p) {
        if (p instanceof Instruction10x) return (Instruction10x)p;

        return new Instruction10x(p.getRegisterA());
    }

    @Override
    public InstructionFormat getFormat() {
        return FORMAT;
    }

    @Override
    public int getRegisterA() { return registerA; }
}
