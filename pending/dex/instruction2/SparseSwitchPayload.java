/*
 * Builds the data table of a sparse switch, where each SwitchElement carries its own key and
 * target. The elements are converted into SwitchTarget objects that point back to this payload,
 * and the size in code units follows from how many there are.
 */
package dex.instruction2;

import app.collect.ImmutableList;
import app.collect.Lists;
import app.collect.function.Function;
import app.types.SparseSwitchTable;
import dex.instruction.Payload;
import dex.instruction.SwitchElement;
import dex.opcode.InstructionFormat;
import dex.opcode.Opcode;
import java.util.List;

public class SparseSwitchPayload extends Payload implements SparseSwitchTable {

	public static final Opcode PAYLOAD_TYPE = Opcode.SPARSE_SWITCH_PAYLOAD;
	
	public final List targets;	

	public SparseSwitchPayload(List targets) {
		super(PAYLOAD_TYPE);
		if (targets == null){
			// A null list yields an empty immutable table instead of null.
			this.targets = ImmutableList.of();
		} else {
			this.targets = Lists.transform(targets, new Function() {
				@Override
				public Object apply(Object switchElement) {
					// Every element must be a SwitchElement, or the cast throws.
					return toSwitchTarget((SwitchElement) switchElement);
				}
	
				public SwitchTarget toSwitchTarget(SwitchElement element) {
					// The enclosing payload is recorded so the target's offset can later be
					// measured from the switch that uses it.
					return new SwitchTarget(SparseSwitchPayload.this, element.key, element.target);
				}
			});
		}
	}
	
	@Override
	public InstructionFormat getFormat() {
		return PAYLOAD_TYPE.format;
	}

	@Override
	public int getCodeUnitCount() {
		int targets = this.targets.size();
		// Two fixed units plus four per entry, so three entries take 14 units.
		return 2+4*targets;
	}

	@Override
	public List getTargets() {
		return targets;
	}
}
