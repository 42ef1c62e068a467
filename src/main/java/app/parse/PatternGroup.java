/*
 * Bundles indent, outdent, newline and string patterns into one immutable object; the constructor
 * keeps each reference as given, nulls included.
 */
package app.parse;

import java.util.regex.Pattern;

public class PatternGroup {
    public final Pattern indentPattern;
    public final Pattern outdentPattern;
    public final Pattern newlinePattern;
    public final Pattern stringPattern;

    public PatternGroup(Pattern indentPattern, Pattern outdentPattern, Pattern newlinePattern, Pattern stringPattern) {
        this.indentPattern = indentPattern;
        this.outdentPattern = outdentPattern;
        this.newlinePattern = newlinePattern;
        this.stringPattern = stringPattern;
    }
}
