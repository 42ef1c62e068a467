package bytecode.util;

import bytecode.value.BooleanValue;
import bytecode.value.CharValue;
import bytecode.value.DoubleValue;
import bytecode.value.FloatValue;
import bytecode.value.IntValue;
import bytecode.value.LongValue;
import bytecode.value.ShortValue;
import bytecode.value.TopValue;
import bytecode.value.Value;

public abstract class ZeroValueChecks {

    /**
     * Each case casts to the class paired with its kind code, so a value whose kind and class
     * disagree throws ClassCastException. Kinds not listed return false.
     */
    public static boolean isZeroValue(Value value) {
        // Dispatch on the numeric value kind code
        switch (value.getKind()) {
            case 0:
                return ((TopValue) value).getValue() == 0;
            case 2:
                return ((ShortValue) value).getValue() == 0;
            case 3:
                return ((CharValue) value).getValue() == 0;
            case 4:
                return ((IntValue) value).getValue() == 0;
            case 6:
                return ((LongValue) value).getValue() == 0;
            // Float and double compare with ==, so -0.0 counts as zero and NaN does not.
            case 16:
                return ((FloatValue) value).getValue() == 0;
            case 17:
                return ((DoubleValue) value).getValue() == 0;
            case 31:
                return !((BooleanValue) value).getValue();
            case 30:
                return true;
            default:
                return false;
        }
    }
}
