/*
 * Gives field keys value semantics from three parts: owner, name and type. Equality checks all
 * three, hashing folds them with 31, and ordering compares them in that order, stopping at the
 * first difference.
 */
package app.model.base;

import format.KeyStrings;
import reference.Request;

public abstract class FieldKey extends MemberBase implements Request {
	@Override
	public int compareTo(Object o) {
		return compareFields((Request)o);
	}
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Request)) return false;
		Request r = (Request)o;
		return getOwner().equals(r.getOwner()) &&
			   getName().equals(r.getName()) &&
			   getType().equals(r.getType());
	}
	@Override
	public int hashCode() {
		// Example: part hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
		return (getOwner().hashCode() * 31 +
				getName().hashCode()) * 31 +
			    getType().hashCode();
	}
	@Override
	public int compareFields(Request r) {
		int cmp = getOwner().compareTo(r.getOwner());
		if (cmp != 0) return cmp;
		cmp = getName().compareTo(r.getName());
		if (cmp != 0) return cmp;
		return getType().compareTo(r.getType());
	}
	@Override
	public String toString() {
		return KeyStrings.Render.fieldToString(this);
	}
}
