/*
 * Lets a text reference act as a CharSequence over getString: length, charAt, subSequence,
 * toString, ordering and hashing all defer to that string.
 */
package app.model.base;

import reference.TextReference;

public abstract class TextKey extends MemberBase implements TextReference {
	public int compareToText(CharSequence s) {
		return getString().compareTo(s.toString());
	}
	public char charAt(int index) {
		return getString().charAt(index);
	}
	public int compareTo(Object arg0) {
		return compareToText((CharSequence)arg0);
	}
	public boolean equals(Object arg) {
		// Only another TextReference with the same string is equal; a plain String is not.
		if (arg == null || !(arg instanceof TextReference)) return false;
		return getString().equals(((TextReference)arg).getString());
	}
	public int hashCode() {
		return getString().hashCode();
	}
	public int length() {
		return getString().length();
	}
	public CharSequence subSequence(int start, int end) {
		return getString().subSequence(start, end);
	}
	public String toString() {
		return getString();
	}
}
