package io.wrap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable representation of a numeric range with inclusive start and end values.
 */
public class Range {
    public final int start;
    public final int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static Range ofRange(int start, int end) {
        return new Range(start, end);
    }

    public static Range startingAt(int start) {
        return new Range(start, Integer.MAX_VALUE);
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /**
     * Calculates the ranges of this Range that are not covered by the supplied (sorted)
     * list of ranges. If the specified list is empty, a singleton list containing this
     * range is returned. The returned list may be empty.
     *
     * @param subtrahend The ranges to subtract; assumed sorted and non-overlapping
     * @return A list containing the differences
     */
    public List<Range> subtractAll(final List<Range> subtrahend) {
        if (subtrahend.isEmpty()) return Collections.singletonList(this);
        List<Range> result = null;
        int start = this.start;
        for (Range range : subtrahend) {
            if (start > range.end) continue;
            if (start < range.start) {
                if (result == null)
                    result = new ArrayList<Range>();
                result.add(ofRange(start, Math.min(range.start - 1, this.end)));
            }
            if (range.end >= this.end)
                return result != null ? result : Collections.<Range>emptyList();
            start = range.end + 1;
        }
        if (start <= this.end) {
            if (result == null)
                result = new ArrayList<Range>(1);
            result.add(ofRange(start, this.end));
        }

        return result != null ? result : Collections.<Range>emptyList();
    }

    @Override
    public String toString() {
        return "[" + start + ", " + (end < Integer.MAX_VALUE ? end + "]" : "");
    }
}
