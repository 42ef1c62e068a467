/*
 * Immutable text paired with the Pair identifying its token kind.
 */
package app.parse;

public final class Token {
    public final String text;
    public final Pair kind;

    public Token(String text, Pair kind) {
        this.text = text;
        this.kind = kind;
    }
}
