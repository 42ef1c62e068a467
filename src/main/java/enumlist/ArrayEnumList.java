/*
 * Wraps an enum-constant array as a read-only list that expects each constant at its ordinal's
 * index, so membership and index lookups check one slot instead of scanning.
 */
package enumlist;

import java.io.Serializable;

import com.google.common.base.Preconditions;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;

/**
 * List backed by an array of enum constants, looked up by ordinal.
 */
public final class ArrayEnumList extends AbstractList implements EnumList, Serializable {
	public final Enum[] arr;
	
	public ArrayEnumList(Enum[] arr) {
		this.arr = arr;
	}

	public boolean containsEnum(Enum e) {
		int ord = e.ordinal();
		// A constant is present only if the slot at its ordinal holds this exact constant; an
		// ordinal past the end reads null, giving false.
		return ArraysKt.getOrNull(arr, ord) == e;
	}

	@Override
	public final boolean contains(Object o) {
		if (!(o instanceof Enum<?>)) return false;
		return containsEnum((Enum)o);
	}

	public int indexOfEnum(Enum e) {
		int ord = e.ordinal();
		return (ArraysKt.getOrNull(arr, ord) == e)? ord : -1;
	}

	@Override
	public final int indexOf(Object o) {
		if (o instanceof Enum<?>) {
			return indexOfEnum((Enum)o);
		}
		return -1;
	}

	@Override
	public int getSize() {
		return arr.length;
	}

	@Override
	public final int lastIndexOf(Object o) {
		if (!(o instanceof Enum<?>)) return -1;
		return lastIndexOfEnum((Enum)o);
	}

	public int lastIndexOfEnum(Enum e) {
		// A constant can sit only at its ordinal, so its first and last index coincide.
		return indexOf(e);
	}

	@Override
	public Enum get(int index) {
		Preconditions.checkElementIndex(index, arr.length);
		return arr[index];
	}
}
