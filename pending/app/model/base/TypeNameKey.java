/*
 * Presents a field reference as a CharSequence over its type string, which alone drives
 * characters, length, ordering, hashing and equality.
 */
package app.model.base;

import format.KeyStrings;
import reference.FieldReference;

public abstract class TypeNameKey extends MemberBase implements FieldReference {
	public int compareToType(CharSequence s) {
		return getType().compareTo(s.toString());
	}
	public char charAt(int index) {
		return getType().charAt(index);
	}
	public int compareTo(Object arg0) {
		return compareToType((CharSequence)arg0);
	}
	public boolean equals(Object arg) {
		if (arg == null) return false;
		// Equal to another FieldReference of the same type, and to any CharSequence, such as a
		// String, with the same text.
		if (arg instanceof FieldReference) {
			return getType().equals(((FieldReference)arg).getType());
		}
		if (arg instanceof CharSequence) {
			return getType().equals(arg.toString());
		}
		return false;
	}
	public int hashCode() {
		return getType().hashCode();
	}
	public int length() {
		return getType().length();
	}
	public CharSequence subSequence(int start, int end) {
		return getType().subSequence(start, end);
	}
	public String toString() {
		return KeyStrings.Render.typeToString(this);
	}
}
