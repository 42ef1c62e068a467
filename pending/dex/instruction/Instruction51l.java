/*
 * Represents a 51l-format instruction made of an opcode, one register decoded with
 * InstructionDecoder.decodeByteRegister, and a 64-bit literal. from() reuses an instance of this
 * class or copies any other Format51lInstruction through the constructor.
 */
package dex.instruction;

import bytecode.util.InstructionDecoder;
import formats.Format51lInstruction;
import opcodes.InstructionFormat;
import opcodes.Opcode;

public class Instruction51l extends BaseInstruction implements Format51lInstruction {
        public final int registerA;
        public final long literal;

    public static final InstructionFormat FORMAT = InstructionFormat.Format51l;

    public Instruction51l(Opcode opcode, int register, long literal) {
        super(opcode);

        this.registerA = InstructionDecoder.decodeByteRegister(register);
        // The literal is a long and is stored without decoding, so all 64 bits are kept as given.
        this.literal = literal;
    }

    public static Instruction51l from (Format51lInstruction p) {
        if (p instanceof Instruction51l) return (Instruction51l)p;

        return new Instruction51l(
                p.getOpcode(),
                p.getRegisterA(),
                p.getLiteral());
    }

    @Override
    public InstructionFormat getFormat() {
        return FORMAT;
    }

    @Override
    public long getLiteral() {
        return literal;
    }

    @Override
    public int getRegisterA() { return registerA; }
}
