package app.tags;

import app.tagbase.AlphabetSpec;
import app.tagbase.BaseTagSet;

/**
 * Набор тегов из двух пар значение/алфавит; остальные параметры базового класса передаются как {@code null}.
 */
public class TagSetHolder
    extends BaseTagSet
{
    public TagSetHolder(final String prefixvalue, final AlphabetSpec prefixalphabet, final String suffixvalue, final AlphabetSpec suffixalphabet) {
        // Pairs are passed in prefix, suffix order, each value directly followed by its own
        // alphabet.
        super(prefixvalue, prefixalphabet, suffixvalue, suffixalphabet, null, null);
    }
}// class TagSetHolder
