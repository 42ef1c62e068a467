/*
 * Wraps the given array, uncopied, in an ArrayEnumList.
 */
package enumlist;

public abstract class EnumSets {
	public static final EnumList of(Enum[] arr) {
		return new ArrayEnumList(arr);
	}
}
