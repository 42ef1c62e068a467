/*
 * Node copy that keeps the source node's kind, text and level and adds a suffix.
 */
package app.parse;

public final class SuffixedIndentState extends Node {
    public final String suffix;

    public SuffixedIndentState(Node node, String suffix) {
        super(node.kind);
        this.suffix = suffix;
        this.text = node.text;
        this.level = node.level;
    }
}
