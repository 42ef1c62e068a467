/*
 * Immutable holder grouping open, close and line patterns with a Node state; the constructor
 * stores its arguments as given, without null checks.
 */
package app.parse;

import java.util.regex.Pattern;

public final class Grammar {
    public final Pattern openPattern;
    public final Pattern closePattern;
    public final Pattern linePattern;
    public final Node state;

    public Grammar(Pattern openPattern, Pattern closePattern, Pattern linePattern, Node state) {
        this.openPattern = openPattern;
        this.closePattern = closePattern;
        this.linePattern = linePattern;
        this.state = state;
    }
}
