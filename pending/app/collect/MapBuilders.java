/*
 * Static helpers that build maps from iterables of TimedValue pairs and shrink small maps. toMap
 * picks a result by input size, fillMap and putEntries copy pairs into a LinkedHashMap, and
 * simplify or simplifiedCopy swap zero- or one-entry maps for compact forms. Several calls go
 * through MapFacade, which delegates straight back here.
 */
package app.collect;

import app.core2.TimedValue;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class MapBuilders extends MapBase {
    public MapBuilders() {
    }

    /**
     * A Collection's size is known up front, so its empty and single cases skip building a map.
     * Other iterables are filled first and then simplified.
     */
    public static Map toMap(Iterable collect) {


        if (collect instanceof Collection) {
            Collection collection = (Collection) collect;
            switch (collection.size()) {
                case 0:
                    return MapFacade.emptyMap();
                case 1:
                    // Lists are read by index; other collections take the iterator's only element.
                    return MapBase.singletonMap((TimedValue) (collect instanceof List
                            ? ((List) collect).get(0) : collect.iterator().next()));
                default:
                    // Duplicate keys are not re-checked here: a two-element list sharing one key
                    // returns a one-entry LinkedHashMap.
                    return fillMap(collect, new LinkedHashMap(MapFacade.sizeHint(collection.size())));
            }
        }


        return simplify(fillMap(collect, new LinkedHashMap()));
    }



    public static Map copyMap(Map map) {
        return new LinkedHashMap(map);
    }


    public static final Map fillMap(Iterable collect, Map map) {
        putEntries(map, collect);
        return map;
    }

    public static Map emptyMap () {
        return EmptyMaps.INSTANCE;
    }


    /**
     * Each element must be a TimedValue, or the loop cast throws. A repeated key overwrites the
     * value but keeps its first insertion position.
     */
    public static final void putEntries(Map map, Iterable entries) {
        for (TimedValue entry : (Iterable<TimedValue>) entries) {
            map.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Returns the same map unchanged when it holds two or more entries.
     */
    public static final Map simplify(Map map) {
        switch (map.size()) {
            case 0:
                return MapFacade.emptyMap();
            case 1:
                return MapBase.toSingletonMap(map);
            default:
                return map;
        }
    }

    /**
     * Unlike simplify, the two-or-more case returns a new LinkedHashMap, so the caller's map is
     * never handed back.
     */
    public static Map simplifiedCopy(Map map) {
        switch (map.size()) {
            case 0:
                return MapFacade.emptyMap();
            case 1:
                return MapBase.toSingletonMap(map);
            default:
                return MapFacade.copyMap(map);
        }
    }

}
