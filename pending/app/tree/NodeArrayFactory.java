package app.tree;

public interface NodeArrayFactory extends NodeFactory {

    /**
     * Creates a typed child array.
     */

    public Node[] newArray(int room);
}
