/*
 * Models a format 3rmi range invoke that names its arguments as a run of consecutive registers
 * plus an inline index, decoding the run's start and count from two operand words when it is
 * built.
 */
package dex.instruction2;

import app.types.Format3rmiInstruction;
import bytecode.util.InstructionDecoder;
import dex.instruction.Instruction;
import dex.opcode.InstructionFormat;
import dex.opcode.Opcode;

public class InlineInvokeRangeInstruction extends Instruction implements Format3rmiInstruction {

	public static final InstructionFormat FORMAT = InstructionFormat.Format3rmi;

	public final int  registerStart;
	public final int  registerCount;
	public final int inlineIndex;

	public InlineInvokeRangeInstruction(Opcode opcode, int ins0, int ins2, int inlineIndex) {
		super(opcode);
		// The start is read unsigned from ins0 and the count from ins2 through decodeShort; for
		// example, start 5 with count 3 covers registers 5, 6 and 7.
		this.registerStart = InstructionDecoder.decodeUnsignedShort(ins0);
		this.registerCount = InstructionDecoder.decodeShort(ins2);
		// The inline index is kept as passed, with no decoding.
		this.inlineIndex = inlineIndex;
	}

	@Override
	public int getInlineIndex() {
		return inlineIndex;
	}

	@Override
	public InstructionFormat getFormat() {
		return FORMAT;
	}

	@Override
	public int getRegisterCount() {
		return registerCount;
	}

	@Override
	public int getRegisterStart() {
		return registerStart;
	}
}
