/*
 * Rejects any inserted text that does not wholly match the regex given at construction, for use as
 * an Android InputFilter.
 */
package app.color;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.Regex;

/**
 * Filters input on a pattern.
 */
public final class PatternInputFilter implements InputFilter {
    /**
     * The pattern text.
     */
    public final String pattern;

    /**
     * Constructs with the pattern text.
     */
    public PatternInputFilter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        String enteredText = source.toString();
        Regex regexMatcher = new Regex(pattern);
        if (!regexMatcher.matches(enteredText)) {
            // An empty result discards the insertion; for example, with [0-9a-f]*, typing "g" is
            // dropped while "a" is kept.
            return "";
        }

        return source;
    }
}
