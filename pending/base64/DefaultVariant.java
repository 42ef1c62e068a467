/*
 * Builds a tag set from separate encode and decode alphabets and their specs, passing all of them
 * unchanged to BaseTagSet.
 */
package base64;

import tagset.BaseTagSet;
import tagset.TagSpec;

public class DefaultVariant extends BaseTagSet {
    public DefaultVariant(
            final String encodeAlphabet,
            final TagSpec encodeSpec,
            final String decodeAlphabet,
            final TagSpec decodeSpec,
            final String padSymbols
    ) { super(encodeAlphabet, encodeSpec, decodeAlphabet, decodeSpec, padSymbols); }

    /**
     * Leaves out padding by passing null as the pad symbols.
     */
    public DefaultVariant(
            final String encodeAlphabet,
            final TagSpec encodeSpec,
            final String decodeAlphabet,
            final TagSpec decodeSpec
    ) { this(encodeAlphabet, encodeSpec, decodeAlphabet, decodeSpec, null); }
}
