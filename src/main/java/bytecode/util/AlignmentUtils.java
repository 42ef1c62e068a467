/*
 * Rounds a value up to a multiple of a power-of-two alignment, e.g. alignTo(13, 4) gives 16.
 */
package bytecode.util;

public abstract class AlignmentUtils {

    public static int alignTo(int value, int alignment) {
        int mask = alignment - 1;
        return (value + mask) & ~mask;
    }
}
