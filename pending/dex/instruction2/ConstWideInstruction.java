/*
 * Holds one decoded wide-constant instruction of format 51l: a destination register taken from the
 * first operand word and a 64-bit literal, both exposed through the Format51lInstruction
 * accessors.
 */
package dex.instruction2;

import app.types.Format51lInstruction;
import bytecode.util.InstructionDecoder;
import dex.instruction.Instruction;
import dex.opcode.InstructionFormat;
import dex.opcode.Opcode;

public class ConstWideInstruction extends Instruction implements Format51lInstruction {

	public static final InstructionFormat FORMAT = InstructionFormat.Format51l;
	
	public final int register;
    
    public final long literal;
	
	public ConstWideInstruction(Opcode opcode, int ins0, long literal) {
		super(opcode);
		// The register comes from ins0 through decodeByte, while the literal is stored exactly as
		// passed.
		this.register = InstructionDecoder.decodeByte(ins0);
		this.literal = literal;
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
	public int getRegister() {
		return register;
	}

}
