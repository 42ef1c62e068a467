/*
 * Maps between an instruction's position in a list and its code-unit offset. The offsets are
 * precomputed once as running sums, so neither direction of lookup rescans the list;
 * offset-to-index lookup uses a binary search over that array.
 */
package bytecode.util;

import java.util.Arrays;
import java.util.List;

import org.jf.util.ExceptionWithContext;
import org.jf.dexlib2.iface.instruction.Instruction;

public class InstructionOffsets {

    // Cached instruction offsets

    public final int[] offsets;

    /**
     * offsets[i] is the total code units of all earlier instructions: sizes 1, 3, 2 give offsets
     * 0, 1, 4.
     */
    public InstructionOffsets(List instructions) {
        offsets = new int[instructions.size()];

        int offset = 0;
        for (int i = 0; i < instructions.size(); i++) {
            offsets[i] = offset;
            offset += ((Instruction) instructions.get(i)).getCodeUnits();
        }
    }

    public int getIndexForOffset(int targetOffset) {
        return findIndex(targetOffset, true);
    }

    public int getOffset(int index) {
        if (index >= 0 && index < offsets.length) {
            return offsets[index];
        }

        throw new InstructionIndexException(index);
    }

    /**
     * binarySearch needs ascending offsets, which holds as long as every instruction has a
     * positive size.
     */
    public int findIndex(int targetOffset, boolean requireExactMatch) {
        int index = Arrays.binarySearch(offsets, targetOffset);

        // Exact matches skip fallback lookup
        if (index >= 0) {
            return index;
        }

        if (requireExactMatch) {
            throw new NoInstructionException(targetOffset);
        }

        // ~index is the insertion point, so one less is the last instruction starting before the
        // offset. Offset 3 in 0, 1, 4 gives index 1; an offset below 0 gives -1.
        return ~index - 1;
    }

    public static class NoInstructionException extends ExceptionWithContext {

        public final int offset;

        public NoInstructionException(int value) {
            super("No instruction at offset %d", value);
            offset = value;
        }
    }

    public static class InstructionIndexException extends ExceptionWithContext {

        public final int index;

        public InstructionIndexException(int value) {
            super("Instruction index out of bounds: %d", value);
            index = value;
        }
    }
}
