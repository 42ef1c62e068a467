/*
 * Range form of the polymorphic invoke, format 4rcc: its arguments are a consecutive register run
 * given by a start and a count, alongside method and prototype reference holders. Start and count
 * are decoded from two operand words, and the references are stored unchanged. The proto and
 * method indices come from the inherited details record, as data and secondData respectively.
 */
package dex.instruction2;

import app.types.Format4rccInstruction;
import bytecode.util.InstructionDecoder;
import dex.instruction.Instruction;
import dex.opcode.InstructionFormat;
import dex.opcode.Opcode;
import dex.reference.ReferenceHolder;

public class InvokePolymorphicRangeInstruction extends Instruction implements Format4rccInstruction {

	public static final InstructionFormat FORMAT = InstructionFormat.Format4rcc;

	public final int  registerStart;
	public final int  registerCount;
	public final ReferenceHolder methodRef;
	public final ReferenceHolder protoRef;

	public InvokePolymorphicRangeInstruction(Opcode opcode,
		int ins0, int ins2,
		ReferenceHolder methodRef, ReferenceHolder protoRef
	) {
		super(opcode);
		// The start is decoded unsigned from ins0 and the count from ins2 through decodeShort, the
		// same way as the other range forms.
		this.registerStart = InstructionDecoder.decodeUnsignedShort(ins0);
		this.registerCount = InstructionDecoder.decodeShort(ins2);
		this.methodRef = methodRef;
		this.protoRef = protoRef;
	}

	@Override
	public InstructionFormat getFormat() {
		return FORMAT;
	}

	@Override
	public int getProtoIndex() {
		return this.details.data;
	}

	@Override
	public int getRegisterCount() {
		return registerCount;
	}

	@Override
	public ReferenceHolder getMethodRef() {
		return methodRef;
	}

	@Override
	public ReferenceHolder getProtoRef() {
		return protoRef;
	}

	@Override
	public int getMethodIndex() {
		return this.details.secondData;
	}

	@Override
	public int getRegisterStart() {
		return registerStart;
	}
}
