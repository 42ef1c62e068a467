/*
 * Splits the low byte of an int into 4-bit halves, reading the high half unsigned or
 * sign-extended.
 */
package app.collect.util;

public abstract class NibbleUtil {

    public static int highNibble(int value) {
        return (value & 0xF0) >>> 4;
    }

    // bits 4-7 of the value, sign-extended
    public static int signedHighNibble(int value) {
        return value << 24 >> 28;
    }

    public static int lowNibble(int value) {
        return value & 0x0F;
    }

}
