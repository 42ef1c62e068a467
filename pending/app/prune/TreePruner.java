/*
 * Removes empty subtrees from the children of sequence regions in an error reporter's tree. prune
 * returns early for skipped reporters or ones with no entries, otherwise walks the tree with the
 * shared EmptyNodeRemover, whose enter hook drops children that isEmptyTree judges empty.
 */
package app.prune;

import nodes.Node;

import model.ExceptionBlock;
import model.Region;

public class TreePruner extends passes.Pass {

    public static final RegionVisitor remover = new EmptyNodeRemover();

    public static void prune(model.ErrorReporter reporter) {
        if (reporter.isSkipped() || reporter.getEntries().isEmpty()) {
            return;
        }

        Traversal.walk(reporter, remover);
    }

    @Override
    public void visit(model.ErrorReporter reporter) {
        prune(reporter);
    }

    public static class EmptyNodeRemover extends BaseRegionVisitor {

        /**
         * Checks if the entire subtree consists exclusively of empty nodes recursively.
         * An empty node can be one flagged {@code DONT_GENERATE}, a {@link model.Instruction} without any
         * instructions or a {@link model.Region}, where all children are also, recursively, empty.
         */
        public static boolean isEmptyTree(ExceptionBlock block) {
            // Checked first, so a flagged block counts as empty even if it is a kept node or a
            // non-empty region.
            if (block.hasFlag(flags.Operation.DONT_GENERATE)) {
                return true;
            }

            // Tested before isKept, so a kept instruction with no instructions is still empty.
            if (block instanceof model.Instruction) {
                return ((model.Instruction) block).getInstructions().isEmpty();
            }

            if (block instanceof Node) {
                if (((Node) block).isKept()) {
                    return false;
                }
            }

            if (block instanceof Region) {
                Region abstractRegion = (Region) block;

                // A childless region counts as empty; one non-empty child keeps it.
                for (ExceptionBlock child : abstractRegion.getChildren()) {
                    if (!isEmptyTree(child)) {
                        return false;
                    }
                }

                return true;
            }

            return false;
        }

        @Override
        public boolean enter(model.ErrorReporter reporter, Region region) {
            if (region instanceof regions.SequenceRegion) {
                // Only sequence regions lose children here.
                region.getChildren().removeIf(EmptyNodeRemover::isEmptyTree);
            }

            return true;
        }
    }
}
