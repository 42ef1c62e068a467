/*
 * Single public entry point that forwards each call to MapBuilders, MapEntries or MapBase. Because
 * it inherits from them, each static method here hides the parent's method of the same name, and
 * the calls are qualified to reach the parent version.
 */
package app.collect;

import java.util.List;
import java.util.Map;
import sequence.Sequence;

public abstract class MapFacade extends MapEntries {
    public MapFacade() {
    }

    public static Map toMap(Iterable collect) {
        return MapBuilders.toMap(collect);
    }

    public static Map copyMap(Map map) {
        return MapBuilders.copyMap(map);
    }

    public static Map emptyMap() {
        return MapBuilders.emptyMap();
    }

    public static int sizeHint (final int size) {
        return MapBase.sizeHint(size);
    }


    public static List toPairList (Map map) {
        return MapEntries.toPairList(map);
    }



    public static Sequence entryView (Map map) {
        return MapEntries.entryView(map);
    }


    public static Map simplifiedCopy(Map map) {
        return MapBuilders.simplifiedCopy(map);
    }

}
