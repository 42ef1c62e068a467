/*
 * Models a format 3rms range invoke made of a run of consecutive argument registers and a method
 * index. Start and count are decoded from two operand words, and the index is stored as given.
 */
package dex.instruction2;

import app.types.Format3rmsInstruction;
import bytecode.util.InstructionDecoder;
import dex.instruction.Instruction;
import dex.opcode.InstructionFormat;
import dex.opcode.Opcode;

public class VirtualInvokeRangeInstruction extends Instruction implements Format3rmsInstruction {

	public static final InstructionFormat FORMAT = InstructionFormat.Format3rms;

	public final int  registerStart;
	public final int  registerCount;
	public final int methodIndex;

	public VirtualInvokeRangeInstruction(Opcode opcode, int ins0, int ins2, int methodIndex) {
		super(opcode);
		// The start comes unsigned from ins0 and the count from ins2 through decodeShort; for
		// example, start 12 with count 2 covers registers 12 and 13.
		this.registerStart = InstructionDecoder.decodeUnsignedShort(ins0);
		this.registerCount = InstructionDecoder.decodeShort(ins2);
		this.methodIndex = methodIndex;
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
	public int getMethodIndex() {
		return methodIndex;
	}

	@Override
	public int getRegisterStart() {
		return registerStart;
	}
}
