/*
 * Provides list helpers that match InsnNode entries by identity (==), never by equals, plus a thin
 * iterable wrapper over a list. The search helpers (contains, containsFrom, findIndex, and
 * indexOf) all delegate to indexOfFrom.
 */
package flow.graph;

import ir.Instruction;
import ir.InsnNode;

import java.util.Iterator;
import java.util.List;

public final class InsnList implements Iterable<InsnNode> {
    public static boolean containsFrom(List<InsnNode> nodes, InsnNode node, int offset) {
        return indexOfFrom(nodes, node, offset) != -1;
    }

    /**
     * Only the first entry identical to node is removed, and the break stops the loop there; an
     * equal but distinct node stays.
     */
    public static void removeInstance(List<InsnNode> nodes, InsnNode node) {
        for (Iterator<InsnNode> iterator = nodes.iterator(); iterator.hasNext(); ) {
            InsnNode other = iterator.next();
            if (other == node) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Mutates whatever list getInsns returns.
     */
    public static void removeFrom(Instruction descriptor, InsnNode node) {
        List<InsnNode> mutableInsns = descriptor.getInsns();
        removeInstance(mutableInsns, node);
    }

    public static int findIndex(List<InsnNode> nodes, InsnNode node) {
        return indexOfFrom(nodes, node, 0);
    }

    public static boolean contains(List<InsnNode> nodes, InsnNode node) {
        return indexOfFrom(nodes, node, 0) != -1;
    }

    /**
     * Scans from start to the end and returns the first identical position. For example, with
     * nodes [a, b, a], indexOfFrom(nodes, a, 1) returns 2. A start at or past size returns -1.
     */
    public static int indexOfFrom(List<InsnNode> nodes, InsnNode node, int start) {
        int count = nodes.size();
        for (int i = start; i < count; i++) {
            InsnNode expr = nodes.get(i);
            if (expr == node) {
                return i;
            }
        }
        return -1;
    }

    public final List<InsnNode> insns;

    /**
     * Keeps the given list reference, so later changes to that list show through this wrapper.
     */
    public InsnList(List<InsnNode> insns) {
        this.insns = insns;
    }

    @Override
    public Iterator<InsnNode> iterator() {
        return insns.iterator();
    }

    public InsnNode get(int index) {
        return insns.get(index);
    }

    public int indexOf(InsnNode insn) {
        return findIndex(insns, insn);
    }

    public int size() {
        return insns.size();
    }
}
