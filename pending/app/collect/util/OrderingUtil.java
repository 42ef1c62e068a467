package app.collect.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import app.collect.function.Predicate2;
import app.collect.math.IntComparison;
import u30a2u30adu30d4.u30a2u30eau30c1_2;
import u30a2u30adu30d4.u30d5u30ea_2;

/**
 * Static helpers for comparing and searching collections and iterables.
 */
public abstract class OrderingUtil {

    /**
     * Returns the index in {@code list} of the last element satisfying the
     * given predicate, or {@code -1} if the predicate is never satisfied.
     *
     * @param list      a list
     * @param predicate a predicate to apply to the list elements
     * @return the index of the last satisfying element, or {@code -1} if no
     * element satisfies the predicate
     */
    public static <E> int lastIndexOf(Iterable<? extends E> list,
                                      Predicate2<? super E> predicate) {
        int i = 0;
        int lastIndex = -1;
        // Scans the whole input and keeps overwriting the last match, so [a, b, a] with "equals a"
        // gives 2. An empty input gives -1.
        for (E element : list) {
            if (predicate.apply(element)) {
                lastIndex = i;
            }
            i++;
        }
        return lastIndex;
    }

    /**
     * Compares two collections first by size, then element by element in
     * iteration order, using the natural ordering of the elements.
     *
     * @param list1 a collection
     * @param list2 another collection
     * @param <C>   the element type
     * @return an integer indicating the ordering of the two collections
     */
    public static <C extends Comparable<? super C>>
    int compareLexicographically(Collection<? extends C> list1,
                                 Collection<? extends C> list2) {
        // Size decides first, so a smaller collection orders first whatever its elements are.
        int result = IntComparison.compare(list1.size(), list2.size());
        if (result != ZERO) {
            return result;
        }
        // Sizes are equal here, so iterator2 yields one element for each element of list1.
        Iterator<? extends C> iterator2 = list2.iterator();
        for (C element1 : list1) {
            // Holds the comparison result, not an element.
            int element2 = element1.compareTo(iterator2.next());
            if (element2 != ZERO) {
                return element2;
            }
        }
        return ZERO;
    }

    /**
     * Compares two collections first by size, then element by element after
     * putting each into the natural ordering of its elements.
     *
     * @param less     the first collection
     * @param greater  another collection
     * @param <C>      the element type
     * @return an integer indicating the ordering of the two collections
     */
    public static <C extends Comparable<? super C>> int compareSorted(Collection<? extends C> less,
                                                                     Collection<? extends C> greater) {
        int result = IntComparison.compare(less.size(), greater.size());
        if (result != ZERO) {
            return result;
        }
        // Both sides are put into natural order, so two collections with the same elements in
        // different iteration orders compare as 0.
        List<C> lessSorted = new ArrayList<C>(less);
        Collections.sort(lessSorted);
        List<C> greaterSorted = new ArrayList<C>(greater);
        Collections.sort(greaterSorted);
        // lessIterator walks greaterSorted while the loop walks lessSorted, so the sign follows
        // less compared with greater.
        Iterator<? extends C> lessIterator = greaterSorted.iterator();
        for (C greaterElement : lessSorted) {
            int element = greaterElement.compareTo(lessIterator.next());
            if (element != ZERO) {
                return element;
            }
        }
        return ZERO;
    }

    /**
     * Returns the collection itself if it is a naturally ordered sorted set,
     * otherwise a sorted copy of it.
     */
    @SuppressWarnings("unchecked")
    public static <C> SortedSet<? extends C> asSortedSet(
            Collection<? extends C> collection) {
        // A naturally ordered sorted set is returned as the same instance, so callers must not
        // change it expecting the input to stay untouched.
        return isNaturalOrdered(collection)
                ? (SortedSet<? extends C>) collection
                : u30d5u30ea_2.implements__3(collection);
    }

    /**
     * Lexicographically compares two iterables.
     *
     * @param comparator the comparator used to compare elements
     * @param list1      the first list
     * @param list2      another list
     * @param <C>        the element type
     * @return an integer indicating lexicographic ordering of the two lists
     */
    public static <C> int compareIterables(Comparator<C> comparator,
                                           Iterable<? extends C> list1,
                                           Iterable<? extends C> list2) {
        // Length does not decide first: [2] against [1, 1] is decided by comparing 2 with 1. A
        // proper prefix orders first, so [1, 2] against [1, 2, 3] gives -1.
        Iterator<? extends C> iterator2 = list2.iterator();
        for (C element1 : list1) {
            if (!iterator2.hasNext()) {
                return 1;
            }
            int result = comparator.compare(element1, iterator2.next());
            if (result != ZERO) {
                return result;
            }
        }
        return (iterator2.hasNext()) ? -1 : 0;
    }

    private static final int ZERO = 0;

    /** Whether the iterable is a sorted set using the natural ordering of its elements. */
    public static boolean isNaturalOrdered(Iterable<?> iterable) {
        // Anything that is not a SortedSet gives false, even if its elements happen to be in
        // order.
        if (iterable instanceof SortedSet) {
            Comparator<?> comparator =
                    ((SortedSet<?>) iterable).comparator();
            // A null comparator means natural ordering under the SortedSet contract. A comparator
            // equal to u30a2u30eau30c1_2.new__4() is accepted too.
            return comparator == null ||
                    comparator.equals(u30a2u30eau30c1_2.new__4());
        }
        return false;
    }

}
