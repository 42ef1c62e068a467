/*
 * Static constants and bit helpers for packed integer codes. packIndex tags an index with bit 24,
 * the plural-name map gives strings for six of those codes, and isValidComplex tests the bit
 * layout.
 */
package app.registry2;

import java.util.HashMap;
import java.util.Map;

public abstract class ComplexUnits {
    public static final double[] RADIX_MULTS = new double[]{0.00390625, 3.0517578125E-5, 1.1920928955078125E-7, 4.656612873077393E-10};
    public static final int SLOT_0 = packIndex(0);
    public static final int SLOT_1 = packIndex(1);
    public static final int SLOT_2 = packIndex(2);
    public static final int SLOT_3 = packIndex(3);
    public static final int OTHER = packIndex(4); // 0x1000004
    public static final int ZERO = packIndex(5); // 0x1000005
    public static final int ONE = packIndex(6); // 0x1000006
    public static final int TWO = packIndex(7); // 0x1000007
    public static final int FEW = packIndex(8); // 0x1000008
    public static final int MANY = packIndex(9); // 0x1000009

    public static final Map PLURAL_NAMES = new HashMap();

    static {
        PLURAL_NAMES.put(OTHER, "other");
        PLURAL_NAMES.put(ZERO, "zero");
        PLURAL_NAMES.put(ONE, "one");
        PLURAL_NAMES.put(TWO, "two");
        PLURAL_NAMES.put(FEW, "few");
        PLURAL_NAMES.put(MANY, "many");
    }

    // true when some of the upper 16 bits are set but bits 16-23 are clear
    public static boolean isValidComplex(int complex) {
        // -65536 masks the upper 16 bits. For example, packIndex(4) = 0x1000004 passes here, and
        // it yields 0 under the 0xFF0000 mask below, so it counts as valid.
        if ((complex & -65536) == 0) {
            return false;
        }
        return (complex & 16711680) == 0;
    }

    public static int packIndex(int index) {
        // Only the low 16 bits of index are kept, so 65541 packs the same as 5.
        return 16777216 | (index & 65535);
    }
}
