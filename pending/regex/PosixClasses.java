/*
 * Registers fourteen named character classes, stored as byte strings, with integer codes in a
 * byte-keyed cache during static initialization.
 */
package regex;

import app.cache.hashing.TableByteKeyCache;

public abstract class PosixClasses {

    public static final byte[][] NAMES = {
            "alnum".getBytes(),
            "alpha".getBytes(),
            "blank".getBytes(),
            "cntrl".getBytes(),
            "digit".getBytes(),
            "graph".getBytes(),
            "lower".getBytes(),
            "print".getBytes(),
            "punct".getBytes(),
            "space".getBytes(),
            "upper".getBytes(),
            "xdigit".getBytes(),

            "ascii".getBytes(),
            "word".getBytes()
    };

    /**
     * Matched to NAMES by index, so both arrays must keep the same length and order.
     */
    public static final int[] CODES = {
            13, 1, 2, 3,
            4, 5, 6, 7,
            8, 9, 10, 11,
            14, 12
    };

    /**
     * The capacity leaves five slots beyond the names stored.
     */
    public static final TableByteKeyCache automaton = new TableByteKeyCache(NAMES.length + 5);

    static {
        for (int i = 0; i < CODES.length; i++) {
            automaton.put(NAMES[i], CODES[i]);
        }
    }

}
