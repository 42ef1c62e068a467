package app.tree;

/**
 * Factory for node instances.
 */
public interface NodeFactory {

    /**
     * Creates a new empty node.
     */

    public Node newInstance();
}
