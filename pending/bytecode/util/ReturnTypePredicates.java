/*
 * Predicates that sort FieldInfo objects by whether FLAG_A is set in their access flags.
 */
package bytecode.util;

import app.collect.function.Predicate2;
import bytecode.member.FieldInfo;
import bytecode.opcode.AccessFlags;

public abstract class ReturnTypePredicates {

    /**
     * The input is cast to FieldInfo, so any other type throws ClassCastException.
     */
    public static Predicate2 WIDE_RETURN = new Predicate2() {
        @Override
        public boolean apply(Object input) {
            return isWideReturn((FieldInfo) input);
        }

        public boolean isWideReturn(FieldInfo target) {
            return target != null && ReturnTypePredicates.isWideReturn(target);
        }
    };

    /**
     * Here apply resolves to this anonymous class's own isWideReturn, which negates the static
     * check. Null input gives false in both predicates.
     */
    public static Predicate2 NOT_WIDE_RETURN = new Predicate2() {
        @Override
        public boolean apply(Object input) {
            return isWideReturn((FieldInfo) input);
        }

        public boolean isWideReturn(FieldInfo target) {
            return target != null && !ReturnTypePredicates.isWideReturn(target);
        }
    };

    public static boolean isWideReturn(FieldInfo field) {
        return AccessFlags.FLAG_A.isSet(field.getAccessFlags());
    }
}
