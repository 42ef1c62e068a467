/*
 * Builds the data table of a packed switch, turning each target Label into a SwitchTarget whose
 * key is firstKey plus its position. The table's size in code units follows from the number of
 * targets.
 */
package dex.instruction2;

import app.collect.ImmutableList;
import app.collect.Lists;
import app.types.PackedSwitchTable;
import dex.instruction.Label;
import dex.instruction.Payload;
import dex.opcode.InstructionFormat;
import dex.opcode.Opcode;
import java.util.List;

public class PackedSwitchPayload extends Payload implements PackedSwitchTable {

	public static final Opcode PAYLOAD_TYPE = Opcode.PACKED_SWITCH_PAYLOAD;
	
	public final List targets;	

	public PackedSwitchPayload(int firstKey, List targets) {
		super(PAYLOAD_TYPE);
		if (targets == null){
			// A null list gives an empty immutable table, so targets is never null.
			this.targets = ImmutableList.of();
		} else {
			this.targets = Lists.newArrayList();
			// keys are consecutive, starting at firstKey
			for (Object target:targets) {
				// Each element must be a Label or the cast throws; firstKey 10 with three labels
				// gives keys 10, 11 and 12.
				this.targets.add(new SwitchTarget(this, firstKey, (Label) target));
				firstKey++;
			}
		}
	}
	
	@Override
	public InstructionFormat getFormat() {
		return PAYLOAD_TYPE.format;
	}

	@Override
	public int getCodeUnitCount() {
		int targets = this.targets.size();
		// Four fixed units plus two per target, so three targets take 10 units.
		return 4+2*targets;
	}

	@Override
	public List getTargets() {
		return targets;
	}
}
