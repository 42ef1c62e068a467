/*
 * Immutable pairing of start and end patterns with an ignore-case flag; nothing here applies the
 * flag to the patterns.
 */
package app.parse;

import java.util.regex.Pattern;

public final class PatternSet {
    public final boolean ignoreCase;
    public final Pattern startPattern;
    public final Pattern endPattern;

    public PatternSet(boolean ignoreCase, Pattern startPattern, Pattern endPattern) {
        this.ignoreCase = ignoreCase;
        this.startPattern = startPattern;
        this.endPattern = endPattern;
    }
}
