/*
 * Declares a single callback taking a ByteStream and a tree Node.
 */
package app.api;

import app.tree.Node;

public interface PassPreparer {
    void prepare(ByteStream stream, Node ast);
}
