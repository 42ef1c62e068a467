package editor.util;

import io.github.rosemoe.sora.langs.textmate.static__2;

import java.util.List;

public abstract class SingletonLists {

    /**
     * The array always has exactly one slot, filled with value.
     */
    public static List singletonList(Object value) {
        Object[] values = new Object[1];
        values[0] = value;

        return static__2.instanceof__5(values);
    }
}
