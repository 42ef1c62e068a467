/*
 * Named pair carrying a raw item list that equality and hashing ignore.
 */
package app.parse;

import java.util.List;

public final class PatternToken extends NamedPair {
    public List items;

    public PatternToken(String name, String id, List items) {
        super(name, id);
        this.items = items;
    }
}
