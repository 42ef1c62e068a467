/*
 * Node with a fixed indent kind; text and level are mutable and start null.
 */
package app.parse;

public class Node {
    public String text;
    public Integer level;
    public final IndentKind kind;

    public Node(IndentKind kind) {
        this.kind = kind;
    }

    public enum IndentKind {
        None,
        Indent,
        IndentOutdent,
        Outdent;

        /**
         * Returns a fresh array on each call, in declaration order.
         */
        public static Node.IndentKind[] copyValues() {
            return new Node.IndentKind[]{None, Indent, IndentOutdent, Outdent};
        }
    }
}
