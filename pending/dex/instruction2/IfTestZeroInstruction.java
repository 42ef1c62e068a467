/*
 * Represents a format 21t branch that tests a single register: the branch target Label is kept by
 * OffsetInstruction, and the register is decoded from the first operand word.
 */
package dex.instruction2;

import app.types.Format21tInstruction;
import bytecode.util.InstructionDecoder;
import dex.instruction.Label;
import dex.instruction.OffsetInstruction;
import dex.opcode.InstructionFormat;
import dex.opcode.Opcode;

public class IfTestZeroInstruction extends OffsetInstruction implements Format21tInstruction {

	public static final InstructionFormat FORMAT = InstructionFormat.Format21t;
	
	public final int register;
	
	public IfTestZeroInstruction(Opcode opcode, int ins0, Label target) {
		super(opcode, target);
		// Only the register is decoded here; the target goes to the superclass untouched.
		this.register = InstructionDecoder.decodeByte(ins0);
	}

	@Override
	public InstructionFormat getFormat() {
		return FORMAT;
	}

	@Override
	public int getRegister() {
		return register;
	}
}
