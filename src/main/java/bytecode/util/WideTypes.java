/*
 * Tells whether a field or type descriptor is long or double, the two types that take two register
 * slots.
 */
package bytecode.util;

import org.jf.dexlib2.iface.reference.FieldReference;

public abstract class WideTypes {

    public static boolean isWideField(FieldReference field) {
        return isWideDescriptor(field.getType());
    }

    public static boolean isWideDescriptor(String descriptor) {
        // An empty descriptor throws StringIndexOutOfBoundsException.
        char first = descriptor.charAt(0);

        // Wide slots match long and double
        return first == 'J' || first == 'D';
    }
}
