/*
 * One case of a switch table: a key and the Label it jumps to, with the payload kept so the jump
 * can be given relative to the switch instruction.
 */
package dex.instruction2;

import app.ops.SwitchCase;
import dex.instruction.Label;
import dex.instruction.Payload;

public class SwitchTarget implements SwitchCase {
    
    public final Label instruction;
    
    public final int key;

    public Payload payload;

    public SwitchTarget(Payload payload, int key, Label instruction) {
        this.payload = payload;
        this.key = key;
        this.instruction = instruction;
    }

    @Override
    public int getKey() {
        return key;
    }

    /**
     * Recomputed on every call from the current offsets; a label at 20 and a switch at 8 give 12,
     * and a label placed before the switch gives a negative value.
     */
    @Override
    public int getRelativeOffset(){
        // target offset relative to the switch instruction that uses the payload
        return instruction.getOffset() - payload.getSwitchInstruction().getOffset();
    }
}
