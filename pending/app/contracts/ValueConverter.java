/*
 * A Mapping contract that groups many operations on untyped Object data. These include Collection,
 * List, Set and Iterable views, copying and normalizing, int measures such as length, count, rank,
 * hash and code, indexed writes, text conversion and conversion to Item. Most methods take one
 * data argument and use raw collection types, so the compiler does not check element types.
 */
package app.contracts;

import app.diagnostics.Positioned;
import app.items.Item;
import app.snapshot.Snapshot;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ValueConverter extends Mapping {
Collection collectEntries(Object data);
        Set toSet(Object data);
        Iterable iterateEntries(Object data);
        Object cloneValue(Object data);
        List toListOf(Object data);
        Collection gatherValues(Object data);
        /**
         * This takes text rather than an Object and gives back a raw Map.Entry.
         */
        Map.Entry parseEntry(CharSequence data);
        Object resolveValue(Object data);
        /**
         * setAt, insertAt and putAt take the int as their second argument and return nothing.
         */
        void setAt(Object data, int value);
        int lengthOf(Object data);
        Object copyValue(Object data);
        Iterable iterableOf(Object data);
        Object normalizeValue(Object data);
        void insertAt(Object data, int value);
        int countOf(Object data);
        /**
         * This is the only method declared to throw IOException, and it takes a Sink and a
         * Positioned instead of a data object.
         */
        void writeTo(Sink writer, Positioned position) throws IOException;
        int rankOf(Object data);
        Collection listValues(Object data);
        CharSequence describe(Snapshot snapshot);
        Object pickValue(Object data);
        Set toSetView(Object data);
        CharSequence textOf(Object data);
        /**
         * This is the only method with no parameters.
         */
        Collection allValues();
        int codeOf(Object data);
        CharSequence formatText(Object descriptor);
        List toListView(Object data);
        int sizeOfItem(Object data);
        Collection valuesOf(Object data);
        int hashItem(Object data);
        Item toItem(Object data);
        int indexOfItem(Object data);
        void putAt(Object data, int value);
        CharSequence toText(Object data);
        Iterable iterateValues(Object data);
        Collection toCollection(Object data);
        Collection collectAll(Object data);
    }
