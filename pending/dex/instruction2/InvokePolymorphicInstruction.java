/*
 * Holds a format 45cc invoke with up to five argument registers, C through G, plus a method
 * reference and a prototype reference. The constructor decodes the register count and each
 * register slot, and stores both reference holders as given. The numeric method and proto indices
 * are not taken from those holders but from the inherited details record.
 */
package dex.instruction2;

import app.types.Format45ccInstruction;
import bytecode.util.InstructionDecoder;
import dex.instruction.Instruction;
import dex.opcode.InstructionFormat;
import dex.opcode.Opcode;
import dex.reference.ReferenceHolder;

public class InvokePolymorphicInstruction extends Instruction implements Format45ccInstruction {

	public static final InstructionFormat FORMAT = InstructionFormat.Format45cc;

	public final int registerCount;
	public final int registerC;
	public final int registerD;
	public final int registerE;
	public final int registerF;
	public final int registerG;
	public final ReferenceHolder methodRef;
	public final ReferenceHolder protoRef;

	public InvokePolymorphicInstruction(Opcode opcode,
		int count,
		int C,
		int D,
		int E,
		int F,
		int G,
		ReferenceHolder methodRef,
		ReferenceHolder protoRef
	) {
		super(opcode);
		// The register count is taken from the high nibble of count.
		this.registerCount = InstructionDecoder.decodeHighNibble(count);
		// Each slot is decoded from its nibble only when the raw count argument exceeds the slot's
		// position, otherwise it is 0; for example, a count of 2 decodes C and D and leaves E, F
		// and G at 0.
		this.registerC = count > 0 ? InstructionDecoder.decodeNibble(C) : 0;
		this.registerD = count > 1 ? InstructionDecoder.decodeNibble(D) : 0;
		this.registerE = count > 2 ? InstructionDecoder.decodeNibble(E) : 0;
		this.registerF = count > 3 ? InstructionDecoder.decodeNibble(F) : 0;
		this.registerG = count > 4 ? InstructionDecoder.decodeNibble(G) : 0;
		this.methodRef = methodRef;
		this.protoRef = protoRef;
	}

	@Override
	public InstructionFormat getFormat() {
		return FORMAT;
	}

	@Override
	public int getRegisterF() {
		return registerF;
	}

	@Override
	public int getRegisterD() {
		return registerD;
	}

	@Override
	public int getRegisterG() {
		return registerG;
	}

	@Override
	public int getRegisterE() {
		return registerE;
	}

	@Override
	public int getProtoIndex() {
		// The proto index comes from details.data, separately from protoRef.
		return this.details.data;
	}

	@Override
	public int getRegisterCount() {
		return registerCount;
	}

	@Override
	public int getRegisterC() {
		return registerC;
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
		// The method index is details.secondData, the second value of the record that also holds
		// the proto index.
		return this.details.secondData;
	}
}
