/*
 * Renders selected state indices of a block graph as '#'-prefixed name=value statements, choosing
 * which indices to render from bit flags. write fills a BitSet through collectDefs, markTail and
 * markJoins, then passes it to writeBlocks. writeBlocks formats each index either as a plain
 * assignment or, through writeMerge, as a merge listing every predecessor's state. All helpers
 * read the graph, labels and names fields set at construction.
 */
package app.render;

import java.io.IOException;
import java.util.BitSet;
import java.util.SortedSet;
import flow.Block;
import flow.BlockInfo;
import flow.LabelNode;
import writer.CodeWriter;
import ops.ComplexOp;
import ops.PairOp;
import ops.RangeOp;
import ops.SingleOp;
import ops.UnaryOp;

/**
 * Writes the states of a block as a statement sequence, optionally with merge information.
 */
public class SwitchWriter extends Element {

    // Flags choosing which indices are written
    public final int flags;

    // Label positions
    public final LabelNode labels;

    // Variable names
    public final IndexWriter names;

    // The CFG
    public final Block graph;

    public SwitchWriter(int flags, LabelNode labels, IndexWriter names, Block graph, int of) {
        super(of);
        this.flags = flags;
        this.labels = labels;
        this.names = names;
        this.graph = graph;
    }

    /**
     * Produces name=state:merge{...} with one entry per predecessor, each entry being a label, a
     * colon and that predecessor's state for this index.
     */
    public final void writeMerge(CodeWriter out, int in) throws IOException {
        names.writeName(out, in);
        out.write('=');
        graph.stateAt(in).writeTo(out);
        out.write(":merge{");

        boolean start = true;

        for (Block block : (SortedSet<Block>) graph.predecessors()) {
            BlockInfo info = graph.stateFrom(block, in);
            // The comma goes before every entry except the first, so no trailing separator is
            // written.
            if (!start)
                out.write(',');
            start = false;

            // A predecessor whose index is -1 is written as Start: instead of being looked up in
            // labels.
            if (block.index() == -1)
                out.write("Start:");
            else {
                out.write("0x");
                out.writeHex(labels.labelOf(block));
                out.write(':');
            }

            info.writeTo(out);
        }

        out.write('}');
    }

    /**
     * Writes the used indices as a statement sequence; indices in merges are written in merge form.
     */
    public final boolean writeBlocks(CodeWriter out, BitSet used, BitSet merges) throws IOException {
        // Returns false without writing anything when no index is set, so an empty selection
        // leaves the output untouched.
        int in = used.nextSetBit(0);
        if (in < 0)
            return false;

        out.write('#');

        boolean merged = false;
        boolean first = true;

        // For used {0,1,2} with merges {1}, the output is #n0=s0; then a new line for the merge of
        // index 1, then a new #n2=s2; line, so each merge gets a line of its own.
        while (in >= 0) {
            if (merges != null && merges.get(in)) {
                // The opening '#' was already written, so only a merge after an earlier entry
                // needs a line break.
                if (!first) {
                    out.write('\n');
                    out.write('#');
                }
                writeMerge(out, in);
                merged = true;
            } else {
                // A plain entry after a merge starts a fresh '#' line, because the merge line ends
                // with '}' and has no separator.
                if (merged) {
                    out.write('\n');
                    out.write('#');
                    merged = false;
                }

                BlockInfo info = graph.stateAt(in);

                names.writeName(out, in);
                out.write('=');
                info.writeTo(out);
                out.write(';');
            }

            first = false;
            in = used.nextSetBit(in + 1);
        }

        return true;
    }

    /**
     * Marks the variables that might be referenced by the last operation.
     */
    public final void collectDefs(BitSet out) {
        // BitSet.set excludes the end, so start 4 with count 2 marks 4 and 5, and count 0 marks
        // nothing.
        if (graph.lastOp() instanceof RangeOp r) {
            out.set(r.start(), r.start() + r.count());
        } else if (graph.lastOp() instanceof ComplexOp c) {
            // Falls through: each operand count also marks the lower operands
            switch (c.count()) {
                // Entry depends on the count, so count 3 enters at case 3 and marks third, second
                // and first.
                case 5:
                    out.set(c.fifth());
                case 4:
                    out.set(c.fourth());
                case 3:
                    out.set(c.third());
                case 2:
                    out.set(c.second());
                case 1:
                    out.set(c.first());
                    break;
                // Any count outside 1 to 5 returns without marking anything.
                default:
                    return;
            }
        } else if (graph.lastOp() instanceof PairOp c) {
            out.set(c.target());
            out.set(c.source());
            out.set(c.first());
        } else if (graph.lastOp() instanceof UnaryOp c) {
            out.set(c.target());
            out.set(c.source());
        } else if (graph.lastOp() instanceof SingleOp c) {
            out.set(c.target());
        }
    }

    /**
     * Collects the merge points used by this switch.
     */
    public final void markJoins(BitSet out, int in) {
        // With at most one predecessor there is nothing to compare, so no index is marked.
        if (graph.predecessorCount() <= 1)
            return;

        for (int i = 0; i < in; i++) {
            BlockInfo info = graph.stateAt(i);

            for (Block block : (SortedSet<Block>) graph.predecessors()) {
                BlockInfo can = graph.stateFrom(block, i);
                // An index is marked when any predecessor's state for it has a non-zero kind and
                // differs from the block's own state. Setting the same bit again is harmless.
                if (can.kind == 0 || can.equals(info))
                    continue;

                out.set(i);
            }
        }
    }

    @Override
    public double getCost() {
        return 99.9;
    }

    // Marks the last tailLength() indices before in.
    public final void markTail(BitSet out, int in) {
        // With in 10 and tailLength 3 this marks 7, 8 and 9. A tailLength above in gives a
        // negative start, which makes BitSet.set throw.
        out.set(in - labels.tailLength(), in);
    }

    @Override
    public boolean write(CodeWriter out) throws IOException {
        // Flags 1 and 2 select every index. Otherwise flag 8 adds the last operation's operands,
        // flag 32 adds the tail and the joins, and flag 64 without 32 adds only the tail.
        int in = graph.stateCount();
        BitSet used = new BitSet(in);
        BitSet merges = null;
        BitSet joins;

        // Choose the indices to write
        if ((flags & 1) != 0) {
            used.set(0, in);
            joins = null;
        } else if ((flags & 2) != 0) {
            used.set(0, in);
            joins = null;
        } else {
            if ((flags & 8) != 0)
                collectDefs(used);

            // Add merge points
            if ((flags & 32) != 0) {
                if (graph.hasTail())
                    markTail(used, in);

                joins = new BitSet(in);
                markJoins(joins, in);
            } else {
                if ((flags & 64) != 0 && graph.hasTail())
                    markTail(used, in);
                joins = null;
            }
        }

        // Only flag 64 writes the merge points in merge form
        if ((flags & 64) != 0) {
            // Joins are computed here when no branch above did, so flag 64 adds merge points even
            // together with flag 1 or 2.
            if (joins == null) {
                joins = new BitSet(in);
                markJoins(joins, in);
            }

            merges = joins;
            // Merge indices also go into used so that writeBlocks visits them.
            used.or(merges);
        } else if (joins != null)
            used.or(joins);

        // Without flag 64 merges stays null, so any joins from flag 32 are written as ordinary
        // assignments.
        return writeBlocks(out, used, merges);
    }

}
