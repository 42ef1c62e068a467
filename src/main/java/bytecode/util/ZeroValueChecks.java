/*
 * Tests whether an encoded constant equals the zero or default value of its kind. It dispatches on
 * the value kind code and casts to the matching value interface.
 */
package bytecode.util;

import org.jf.dexlib2.iface.value.BooleanEncodedValue;
import org.jf.dexlib2.iface.value.CharEncodedValue;
import org.jf.dexlib2.iface.value.DoubleEncodedValue;
import org.jf.dexlib2.iface.value.FloatEncodedValue;
import org.jf.dexlib2.iface.value.IntEncodedValue;
import org.jf.dexlib2.iface.value.LongEncodedValue;
import org.jf.dexlib2.iface.value.ShortEncodedValue;
import org.jf.dexlib2.iface.value.ByteEncodedValue;
import org.jf.dexlib2.iface.value.EncodedValue;

public abstract class ZeroValueChecks {

    public static boolean isZeroValue(EncodedValue value) {
        // Dispatch on the numeric value kind code
        switch (value.getValueType()) {
            // Each numeric case casts to the interface for its kind, so a value whose reported
            // kind does not match its interface throws ClassCastException.
            case 0:
                return ((ByteEncodedValue) value).getValue() == 0;
            case 2:
                return ((ShortEncodedValue) value).getValue() == 0;
            case 3:
                return ((CharEncodedValue) value).getValue() == 0;
            case 4:
                return ((IntEncodedValue) value).getValue() == 0;
            case 6:
                return ((LongEncodedValue) value).getValue() == 0;
            // Both 0.0 and -0.0 compare equal to 0 and count as zero; NaN does not.
            case 16:
                return ((FloatEncodedValue) value).getValue() == 0;
            case 17:
                return ((DoubleEncodedValue) value).getValue() == 0;
            case 31:
                return !((BooleanEncodedValue) value).getValue();
            // Kind 30 counts as zero with no cast and no value check.
            case 30:
                return true;
            // Every other kind is never treated as zero.
            default:
                return false;
        }
    }
}
