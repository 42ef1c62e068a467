/*
 * Represents a 45cc-format instruction: an argument count, up to five argument registers and two
 * stored references. The constructor decodes the count into register A and decodes only as many of
 * d, e, f, g, a as the raw count c covers into B through F. It converts each ReferenceHolder with
 * ReferenceFactory.create. The reference kinds are read from the opcode, not stored. from() reuses
 * an existing instance or rebuilds one from another implementation's getters.
 */
package dex.instruction;

import bytecode.util.InstructionDecoder;
import formats.Format45ccInstruction;
import opcodes.InstructionFormat;
import opcodes.Opcode;
import reference.ReferenceHolder;
import stored.ReferenceFactory;
import stored.StoredReference;

public class Instruction45cc extends BaseInstruction implements Format45ccInstruction {

    public final int registerA;
    public final int registerB;
    public final int registerC;
    public final int registerD;
    public final int registerE;
    public final int registerF;

    public final StoredReference
            reference1;
    public final StoredReference
            reference2;

    public static final InstructionFormat FORMAT = InstructionFormat.Format45cc;

    public Instruction45cc(Opcode opcode, int c, int d, int e, int f, int g, int a,
                           ReferenceHolder r0, ReferenceHolder r1) {
        super(opcode);

        // Registers beyond the given count are left as 0
        registerA = InstructionDecoder.decodeArgCount(c);
        // The guards test the raw c, not the decoded count; with c = 2, B and C come from d and e,
        // while D, E and F stay 0 and f, g, a are ignored.
        registerB = c > 0 ? InstructionDecoder.decodeRegister(d) : 0;
        registerC = c > 1 ? InstructionDecoder.decodeRegister(e) : 0;
        registerD = c > 2 ? InstructionDecoder.decodeRegister(f) : 0;
        registerE = c > 3 ? InstructionDecoder.decodeRegister(g) : 0;
        registerF = c > 4 ? InstructionDecoder.decodeRegister(a) : 0;

        // Each holder is converted on its own; the getters return these converted values, not the
        // original holders.
        reference1 = ReferenceFactory
                .create(r0);

        reference2 = ReferenceFactory
                .create(r1);
    }

    // Returns the instruction itself if it already has this type, otherwise a copy of it
    public static Instruction45cc from (Format45ccInstruction p) {
        if (p instanceof Instruction45cc) return (Instruction45cc)p;

        // The arguments line up with the constructor's parameters: register A becomes the count c,
        // and B through F become d, e, f, g, a, so the count also decides which copied registers
        // are kept.
        return new Instruction45cc(
                p.getOpcode(),
                p.getRegisterA(),
                p.getRegisterB(),
                p.getRegisterC(),
                p.getRegisterD(),
                p.getRegisterE(),
                p.getRegisterF(),
                p.getReference1(),
                p.getReference2());
    }

    @Override
    public InstructionFormat getFormat() {
        return FORMAT;
    }

    @Override
    public int getRegisterA() {
        return registerA;
    }

    @Override
    public int getRegisterB() {
        return registerB;
    }

    @Override
    public int getRegisterC() {
        return registerC;
    }

    @Override
    public int getRegisterD() {
        return registerD;
    }

    @Override
    public int getRegisterE() {
        return registerE;
    }

    @Override
    public int getRegisterF() {
        return registerF;
    }

    @Override
    public int getReferenceType() {
        // Both reference kinds come from the opcode, so instances with the same opcode always
        // report the same kinds.
        return opcode.referenceType;
    }

    @Override
    public int getReferenceType2() {
        return opcode.referenceType2;
    }

    @Override
    public StoredReference getReference1() {
        return reference1;
    }

    @Override
    public StoredReference getReference2() {
        return reference2;
    }
}
