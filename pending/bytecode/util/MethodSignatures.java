/*
 * Helpers for method descriptors and argument slot counts, plus predicates that sort MethodInfo
 * objects by access flags. Slot counting walks the parameter type strings: each J or D type adds
 * two slots, every other type adds one, and a non-static method adds one more. Descriptor building
 * turns each type string into a single character through typeCode.
 */
package bytecode.util;

import java.util.Collection;

import app.collect.function.Predicate2;
import bytecode.member.MethodInfo;
import bytecode.opcode.AccessFlags;
import bytecode.reference.MethodReference;

public abstract class MethodSignatures {

    // Utility for method descriptors, invoke slot math, and reference filters

    public static int CATEGORY2_MASK = AccessFlags.FLAG_A.getValue()

            | AccessFlags.FLAG_B.getValue()

            | AccessFlags.FLAG_C.getValue();

    /**
     * The input is cast to MethodInfo, so any other type throws ClassCastException. Null gives
     * false here and also in NOT_WIDE_PREDICATE, so the two predicates are not complements for
     * null.
     */
    public static Predicate2 WIDE_PREDICATE = new Predicate2() {
        @Override
        public boolean apply(Object input) {
            return matches((MethodInfo) input);
        }

        public boolean matches(MethodInfo target) {
            return target != null && MethodSignatures.isCategory2(target);
        }
    };

    public static Predicate2 NOT_WIDE_PREDICATE = new Predicate2() {
        @Override
        public boolean apply(Object input) {
            return matches((MethodInfo) input);
        }

        public boolean matches(MethodInfo target) {
            return target != null && !MethodSignatures.isCategory2(target);
        }
    };

    public static int getArgumentSlots(MethodInfo method) {
        return countParameterSlots(method, isStatic(method));
    }

    /**
     * True when any one of the three CATEGORY2_MASK flags is set, not only when all of them are.
     */
    public static boolean isCategory2(MethodInfo method) {
        return (method.getAccessFlags() & CATEGORY2_MASK) != 0;
    }

    public static boolean isStatic(MethodInfo method) {
        return AccessFlags.FLAG_A.isSet(method.getAccessFlags());
    }

    /**
     * The return type's code comes first, then one code per parameter: return "V" with parameters
     * "I" and "Ljava/lang/String;" gives "VIL".
     */
    public static String buildDescriptor(Collection parameterTypes, String returnType) {
        StringBuilder builder = new StringBuilder(parameterTypes.size() + 1);
        builder.append(typeCode(returnType));

        for (Object e : parameterTypes) {
            CharSequence next = (CharSequence) e;
            builder.append(typeCode(next));
        }

        return builder.toString();
    }

    /**
     * Each parameter string must be non-empty because its first character is read. For a
     * non-static method with parameters "J" and "I", the total is 2 + 1 + 1 = 4.
     */
    public static int countParameterSlots(Collection parameterTypes, boolean isStatic) {
        int total = 0;

        for (Object o : parameterTypes) {
            CharSequence param = (CharSequence) o;
            char type = param.charAt(0);

            // Slot math mirrors descriptor types
            if (type == 'J' || type == 'D') {
                total += 2;
            } else {
                total++;
            }
        }

        if (!isStatic) {
            ++total;
        }

        return total;
    }

    public static int countParameterSlots(MethodReference method, boolean isStatic) {
        return countParameterSlots(method.getParameterTypes(), isStatic);
    }

    /**
     * Only "<init>" matches; "<clinit>" does not.
     */
    public static boolean isConstructor(MethodReference method) {
        return method.getName().equals("<init>");
    }

    /**
     * Any type longer than one character, including an array such as "[I", becomes 'L'. An empty
     * string throws StringIndexOutOfBoundsException.
     */
    public static char typeCode(CharSequence type) {
        if (type.length() > 1) {
            return 'L';
        }

        return type.charAt(0);
    }
}
