/*
 * Represents a 3rmi-format instruction carrying an opcode and three register fields. The
 * constructor runs each raw value through its own InstructionDecoder method for A, B and C. The
 * fields are final, so an instance never changes after construction, and the getters return them
 * directly.
 */
package dex.instruction;

import bytecode.util.InstructionDecoder;
import formats.Format3rmiInstruction;
import opcodes.InstructionFormat;
import opcodes.Opcode;

public class Instruction3rmi extends BaseInstruction implements Format3rmiInstruction {

    public final int registerA;
    public final int registerB;
    public final int registerC;

    public static final InstructionFormat FORMAT = InstructionFormat.Format3rmi;

    public Instruction3rmi(Opcode opcode, int a, int b, int c) {
        super(opcode);

        // Each field has its own decoder, so the argument order must match: a goes with A, b with
        // B, c with C.
        this.registerA = InstructionDecoder.decodeRegisterA(a);
        this.registerB = InstructionDecoder.decodeRegisterB(b);
        this.registerC = InstructionDecoder.decodeRegisterC(c);
    }

    // Returns the instruction itself if it already has this type, otherwise a copy of it
    public static Instruction3rmi from (Format3rmiInstruction p) {
        if (p instanceof Instruction3rmi) return (Instruction3rmi)p;

        // A copy feeds the other instance's A, B and C back through the same decoders in the same
        // order.
        return new Instruction3rmi(
                p.getOpcode(),
                p.getRegisterA(),
                p.getRegisterB(),
                p.getRegisterC());
    }

    @Override
    public InstructionFormat getFormat() {
        return FORMAT;
    }

    @Override
    public int getRegisterA() { return registerA; }

    @Override
    public int getRegisterB() {
        return registerB;
    }

    @Override
    public int getRegisterC() {
        return registerC;
    }
}
