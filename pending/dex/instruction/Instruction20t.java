/*
 * Represents a 20t-format instruction made of an opcode and one value, register A, which the
 * constructor passes through InstructionDecoder.decodeOffset before storing. from() converts any
 * Format20tInstruction into this class and reuses instances that already are one.
 */
package dex.instruction;

import bytecode.util.InstructionDecoder;
import formats.Format20tInstruction;
import opcodes.InstructionFormat;
import opcodes.Opcode;

public class Instruction20t extends BaseInstruction implements Format20tInstruction {

    public final int registerA;

    public static final InstructionFormat FORMAT = InstructionFormat.Format20t;

    public Instruction20t(Opcode opcode, int register) {
        super(opcode);

        this.registerA = InstructionDecoder.decodeOffset(register);
    }

    public static Instruction20t from (Format20tInstruction p) {
        if (p instanceof Instruction20t) return (Instruction20t)p;

        // A copy runs the other instance's register A through decodeOffset again.
        return new Instruction20t(
                p.getOpcode(),
                p.getRegisterA());
    }

    @Override
    public InstructionFormat getFormat() {
        return FORMAT;
    }

    @Override
    public int getRegisterA() { return registerA; }
}
