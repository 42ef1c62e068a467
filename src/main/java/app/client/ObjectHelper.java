/*
 * Static helpers for hash codes, null-tolerant equality and toString. toStringHelper returns a
 * builder that collects name=value pairs and formats them after the target's simple class name.
 */
package app.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public abstract class ObjectHelper {

    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    public static boolean equal(Object object1, Object object2) {
        // Returns true when both are the same reference, including both null. Otherwise a null
        // first argument gives false, and a non-null one decides through equals.
        return object1 == object2 || object1 != null && object1.equals(object2);
    }

    public static ToStringHelper toStringHelper(Object object0) {
        return new ToStringHelper(object0, null);
    }

    /**
     * Builds a string of the form {@code SimpleClassName{name=value, ...}}.
     */
    public static final class ToStringHelper {
        public final Object object;
        public final List values;

        public ToStringHelper(Object object0, EmptyBase marker) {
            Objects.requireNonNull(object0);
            this.object = object0;
            this.values = new ArrayList();
        }

        public ToStringHelper add(String string, Object object0) {
            Objects.requireNonNull(string);
            // Each pair is formatted at add time, so later changes to the value are not reflected,
            // and a null value prints as null.
            this.values.add(string + "=" + object0);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder(100);
            stringBuilder.append(this.object.getClass().getSimpleName());
            stringBuilder.append('{');
            int lenght = this.values.size();

            for(int i = 0; i < lenght; ++i) {
                stringBuilder.append((String)this.values.get(i));
                // Separators go only between entries: adding a=1 and b=2 to a Point gives
                // Point{a=1, b=2}, and no entries give Point{}.
                if (i < lenght - 1) {
                    stringBuilder.append(", ");
                }
            }

            return stringBuilder.append('}').toString();
        }


    }


}
