/*
 * Static helpers over lists and collections. Most of them treat null and empty alike. The
 * list-changing helpers edit a non-empty argument in place but return a new list when it is null
 * or empty, so callers must keep the returned reference. Some empty results are the immutable
 * Collections.emptyList(); append and replaceOrAdd accept those, because they allocate for empty
 * input.
 */
package flow.graph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;

public abstract class CollectionUtils {

	/**
	 * Raw types, so the predicate receives plain Objects; scanning stops at the first match.
	 */
	public static boolean anyMatch(final Collection col, final Predicate predicate) {
		if (col == null || col.isEmpty()) {
			return false;
		}

		for (Object t : col) {
			if (predicate.test(t)) {
				return true;
			}
		}
		return false;
	}

	public static boolean noneMatch(final Collection col, final Predicate predicate) {
		// Because anyMatch is false for null or empty input, this returns true for them, the
		// opposite of allMatch.
		return !anyMatch(col, predicate);
	}

	// false for a null or empty collection
	public static boolean allMatch(final Collection col, final Predicate predicate) {
		if (col == null || col.isEmpty()) {
			return false;
		}

		for (Object t : col) {
			if (!predicate.test(t)) {
				return false;
			}
		}
		return true;
	}

	// the single matching element, or null when none or more than one match
	public static <T> T findUnique(final List<T> list, final Predicate<T> predicate) {
		if (list == null || list.isEmpty()) {
			return null;
		}
		T prev = null;
		// A matching null element leaves prev null and so is not counted: if null and "a" both
		// match, "a" is returned.
		for (T t : list) {
			if (predicate.test(t)) {
				if (prev == null) {
					prev = t;
				} else {
					return null;
				}
			}
		}
		return prev;
	}

	public static <T> void removeItem(final List<T> list, final T item) {
		if (list == null || list.isEmpty()) {
			return;
		}
		// Removes only the first element equal to item.
		list.remove(item);
	}

	public static <T> List<T> removeItemOrEmpty(final List<T> list, final T item) {
		if (list == null || list.isEmpty()) {
			return list;
		}
		// If the removal leaves the list empty, the immutable emptyList is returned in place of
		// the emptied argument.
		if (list.remove(item) && list.isEmpty()) {
			return Collections.emptyList();
		}
		return list;
	}

	public static <T> List<T> replaceOrAdd(final List<T> list, final T currentItem, final T newItem) {
		if (list == null || list.isEmpty()) {
			List<T> list2 = new ArrayList<T>(1);
			list2.add(newItem);
			return list2;
		}

		// Only the first equal occurrence is replaced; if there is none, newItem is added at the
		// end.
		int index = list.indexOf(currentItem);
		if (index != -1) {
			list.set(index, newItem);
		} else {
			list.add(newItem);
		}

		return list;
	}

	public static <T> List<T> append(final List<T> list, final T item) {
		// An empty argument is left untouched and a fresh single-element list is returned.
		if (list == null || list.isEmpty()) {
			List<T> list2 = new ArrayList<T>(1);
			list2.add(item);
			return list2;
		}
		list.add(item);
		return list;
	}

	public static <T> List<T> filter(final Collection<T> col, final Predicate<T> predicate) {
		if (col == null || col.isEmpty()) {
			return Collections.emptyList();
		}
		List<T> list = new ArrayList<>();
		for (T t : col) {
			if (predicate.test(t)) {
				list.add(t);
			}
		}
		return list;
	}

	public static <T, R> List<R> map(final Collection<T> col, final Function<T, R> fn) {
		if (col == null || col.isEmpty()) {
			return Collections.emptyList();
		}
		List<R> list = new ArrayList<>(col.size());
		for (T t : col) {
			list.add(fn.apply(t));
		}
		return list;
	}

	public static <T> boolean isOnly(final List<T> list, final T item) {
		if (list == null || list.size() != 1) {
			return false;
		}
		return Objects.equals(list.get(0), item);
	}

	public static boolean sameElements(final List<Object> list1, final List<Object> list2) {
		// containsAll ignores counts: [a,a,b] and [a,b,b] have equal sizes and contain each
		// other's elements, so this returns true.
		if (list1.size() != list2.size()) {
			return false;
		}
		return list1.containsAll(list2);
	}

	public static <T> List<T> union(List<T> list1, List<T> list2) {
		// With one side empty, the other list is returned as is, with no sorting or
		// de-duplication.
		if (list1.isEmpty()) {
			return list2;
		}
		if (list2.isEmpty()) {
			return list1;
		}
		// The TreeSet sorts by natural order and drops duplicates, so [3,1] and [1,2] give
		// [1,2,3].
		Set<T> set = new TreeSet<T>(list1);
		set.addAll(list2);
		return new ArrayList<>(set);
	}

	public static <T> T first(final List<T> list) {
		// Throws IndexOutOfBoundsException on an empty list.
		return list.get(0);
	}

	public static <T> List<T> distinct(final List<T> in) {
		// LinkedHashSet keeps each element's first position: [b,a,b] gives [b,a].
		return new ArrayList<T>(new LinkedHashSet<T>(in));
	}
}
