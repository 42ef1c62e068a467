/*
 * Wraps one value, which may be null, in a list view backed by a new one-element array.
 */
package editor.util;

import kotlin.collections.ArraysKt;

import java.util.List;

public abstract class SingletonLists {

    public static List singletonList(Object value) {
        Object[] values = new Object[1];
        values[0] = value;

        return ArraysKt.asList(values);
    }
}
