/*
 * Pairs an Instruction with an InsnNode as one value whose equality and hash both come from the
 * two fields together, so pairs can act as keys in hash-based collections.
 */
package flow.graph;

import ir.Instruction;
import ir.InsnNode;

import java.util.Objects;

public class BlockInsnPair {
    public final Instruction indices;
    public final InsnNode block;

    public BlockInsnPair(Instruction indices, InsnNode block) {
        this.indices = indices;
        this.block = block;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlockInsnPair)) return false;

        BlockInsnPair pair = (BlockInsnPair) other;
        // Both fields must be non-null here, because equals is called on them directly, while
        // Objects.hash accepts nulls.
        return indices.equals(pair.indices) &&
                block.equals(pair.block);
    }

    @Override
    public int hashCode() {
        return Objects.hash(indices, block);
    }

    public InsnNode getBlock() {
        return block;
    }

    @Override
    public String toString() {
        return "BlockInsnPair{" +
                indices + ": " +
                block + '}';
    }
}
