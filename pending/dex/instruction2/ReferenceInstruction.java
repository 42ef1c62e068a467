/*
 * Represents a format 21c instruction that pairs one register, decoded from the first operand
 * word, with a reference holder. The numeric reference index is read from the inherited details
 * record, not from the holder.
 */
package dex.instruction2;

import app.types.ReferenceMarker;
import bytecode.util.InstructionDecoder;
import dex.instruction.Instruction;
import dex.opcode.InstructionFormat;
import dex.opcode.Opcode;
import dex.reference.ReferenceHolder;

public class ReferenceInstruction extends Instruction implements ReferenceMarker {

	public static final InstructionFormat FORMAT = InstructionFormat.Format21c;

	public final ReferenceHolder reference;
	public final int register;

	public ReferenceInstruction(Opcode opcode, int ins0, ReferenceHolder reference) {
		super(opcode);
		// The register is taken from ins0 through decodeByte, and the reference is stored
		// unchanged.
		this.register = InstructionDecoder.decodeByte(ins0);
		this.reference = reference;
	}

	@Override
	public InstructionFormat getFormat() {
		return FORMAT;
	}

	@Override
	public int getReferenceIndex() {
		// Reads details.data rather than asking the reference holder.
		return this.details.data;
	}

	@Override
	public ReferenceHolder getReference() {
		return reference;
	}

	@Override
	public int getRegister() {
		return register;
	}
}
