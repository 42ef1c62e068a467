/*
 * Stores per-line metadata together with line annotations, which are kept in a map sorted by
 * descending line number. The create factory copies annotations into that reversed ordering and
 * returns a shared empty instance when both inputs are empty. getAnnotation reads the sorted map
 * by line, and toString walks it backwards to print annotations in ascending line order.
 */
package app.metadata;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

import app.meta.LineAnnotation;
import app.meta.MetadataSource;

import flow.graph.StringUtils;

public class CodeMetadata implements MetadataSource {
    public final Map lines;
    public final NavigableMap annotations;

    /**
     * Both maps are stored as given, so later changes to them by the caller show up here.
     */
    public CodeMetadata(Map lines, NavigableMap annotations) {
        this.lines = lines;
        this.annotations = annotations;
    }

    public static MetadataSource empty() {
        return new CodeMetadata(Collections.emptyMap(), Collections.emptyNavigableMap());
    }

    public static MetadataSource create(Map lines, Map annotations) {
        if (!annotations.isEmpty() || !lines.isEmpty()) {
            // The comparator unboxes keys, so every annotation key must be an Integer; reversing
            // it sorts lines high to low, e.g. keys 3 and 10 are stored as 10, 3.
            Comparator cmp = Comparator.comparingInt(Integer::intValue);
            Comparator cmpValue = cmp.reversed();
            TreeMap sorted = new TreeMap(cmpValue);
            sorted.putAll(annotations);
            return new CodeMetadata(lines, sorted);
        } else {
            return EMPTY;
        }
    }

    @Override
    public LineAnnotation getAnnotation(int line) {
        return (LineAnnotation) annotations.get(line);
    }

    @Override
    public Map getLines() {
        return lines;
    }

    @Override
    public String toString() {
        // descendingMap undoes the reversed ordering, so the output lists lines ascending, e.g. 3
        // before 10.
        String annots = StringUtils.join(annotations.descendingMap().entrySet(), "\n ");
        return "CodeMetadata{\nlines=" + lines + "\nannotations=\n " + annots + "\n}";
    }
}
