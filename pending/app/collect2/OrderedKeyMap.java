/*
 * Keeps the elements of instructions in the order they were added and maps each element, by
 * reference, to the instruction it came from. A completeness flag set by callers decides whether
 * clearIfNotComplete empties both structures.
 */
package app.collect2;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import model.Element;
import model.Instruction;

public class OrderedKeyMap {
    public final List<Element> keys = new ArrayList<>();
    /**
     * Keys compare by identity, so equal but distinct elements get separate entries; adding the
     * same element twice lists it twice, and the mapping keeps the later instruction.
     */
    public final Map<Element, Instruction> mapping = new IdentityHashMap<>();
    public boolean complete;

    public static String describeKey(Element key) {
        return key.getName().toString();
    }

    public void addAll(Instruction ins) {
        for (Element key : (List<Element>) ins.getElements()) {
            add(key, ins);
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * The range is half-open: start 1, end 3 adds elements 1 and 2, and start >= end adds nothing.
     */
    public void addRange(Instruction ins, int start, int end) {
        List<Element> keys = ins.getElements();
        while (start < end) {
            add(keys.get(start), ins);
            start++;
        }
    }

    public void add(Element key, Instruction ins) {
        keys.add(key);
        mapping.put(key, ins);
    }

    public List<Element> getKeys() {
        return keys;
    }

    /**
     * The linked set drops repeated instructions and keeps the order in which each is first
     * reached through the keys.
     */
    public Set<Instruction> getValues() {
        Set<Instruction> values = new LinkedHashSet<>();
        for (Element key : keys) {
            values.add(mapping.get(key));
        }
        return values;
    }

    @Override
    public String toString() {
        // Two keys named a and b on a complete map give "{[a, b] complete}".
        return "{[" + keys.stream().map(OrderedKeyMap::describeKey).collect(Collectors.joining(", "))
                + ']' + (complete ? " complete" : "") + '}';
    }

    public void clearIfNotComplete() {
        if (!complete) {
            keys.clear();
            mapping.clear();
        }
    }
}
