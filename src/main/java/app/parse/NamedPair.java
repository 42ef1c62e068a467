/*
 * Pair subtype that adds nothing; since Pair.equals compares exact classes, a NamedPair never
 * equals a plain Pair.
 */
package app.parse;

public class NamedPair extends Pair {
    public NamedPair(String name, String id) {
        super(name, id);
    }
}
