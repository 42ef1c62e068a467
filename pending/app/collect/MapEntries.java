/*
 * Turns a map's entries into a list of TimedValue pairs, or exposes them as a Sequence view.
 * toPairList avoids allocating a list for empty and one-entry maps.
 */
package app.collect;

import app.core2.TimedValue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import sequence.Sequence;

public abstract class MapEntries extends ExtendedMapBuilders {
    public MapEntries() {
    }

    /**
     * Example: a three-entry map gives an ArrayList of three TimedValues in the map's iteration
     * order.
     */
    public static List toPairList(Map map) {


        if (map.size() == 0) {
            return EmptyLists.emptyList();
        }


        final Iterator iterator = map.entrySet().iterator();
        // Guards against a size that reports entries while the iterator yields none.
        if (! iterator.hasNext()) {
            return EmptyLists.emptyList();
        }
        final Map.Entry entry = (Map.Entry) iterator.next();
        if (! iterator.hasNext()) {
            return EmptyLists.singletonList(new TimedValue(entry.getKey(), entry.getValue()));
        }
        // The capacity is taken from size, and the first entry is already consumed, so it is added
        // before the loop.
        final ArrayList list = new ArrayList(map.size());
        list.add(new TimedValue(entry.getKey(), entry.getValue()));
        do {
            final Map.Entry tmp = (Map.Entry) iterator.next();
            list.add(new TimedValue(tmp.getKey(), tmp.getValue()));
        } while (iterator.hasNext());
        return list;
    }



    public static Sequence entryView (Map map) {
        return EmptyLists.sequenceOf(map.entrySet());
    }

}
