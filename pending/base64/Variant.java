package base64;

import codec.Codec;

public interface Variant {
    /**
     * Returns the codec used for encoding.
     *
     * @return the encoding codec
     */
    Codec getEncoding();

    /**
     * Indicates whether this variant supports the specified alphabets.
     *
     * @param alphabets the alphabets to check against
     * @return true if this variant supports the given alphabets, false otherwise
     */
    boolean supports(Codec.AlphabetSpec... alphabets);

    /**
     * Returns the codec used for decoding.
     *
     * @return the decoding codec
     */
    Codec getDecoding();
}
