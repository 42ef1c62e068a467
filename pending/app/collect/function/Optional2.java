/*
 * Abstract optional-value type: absent() returns the shared EmptyOptional instance, and of(obj)
 * wraps ExtendedList.checkNotNull(obj) in a ByteBuffer2.
 */
package app.collect.function;

import java.io.Serializable;

public abstract class Optional2 implements Serializable {

    public abstract boolean isPresent();

    public abstract Object or(Object t);

    public static Optional2 absent() {
        return EmptyOptional.instance();
    }

    public static Optional2 of(Object obj) {
        return new ByteBuffer2(ExtendedList.checkNotNull(obj));
    }
}
