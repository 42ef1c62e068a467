/*
 * Gives method keys value semantics over four parts: owner, name, return type and the owner-class
 * sequence. Equality and hashing use all four, and compareTo casts to MethodReference and
 * delegates to compareMethodTo, which orders by the same parts in that sequence.
 */
package app.model.base;

import format.KeyStrings;
import ordering.NaturalOrdering;
import reference.MethodReference;
import util.IterableEquality;
import app.collect.util.OrderingUtil;

public abstract class MethodKey extends MemberBase implements MethodReference {
	@Override
	public int compareTo(Object arg0) {
		return compareMethodTo((MethodReference)arg0);
	}
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof MethodReference)) return false;
		MethodReference m = (MethodReference)o;
		// The owner-class sequence goes through IterableEquality.equalElements rather than its own
		// equals.
		return getOwner().equals(m.getOwner()) &&
			   getName().equals(m.getName()) &&
			   getReturnType().equals(m.getReturnType()) &&
			   IterableEquality.equalElements(getOwnerClass(), m.getOwnerClass());
	}
	@Override
	public int hashCode() {
		return ((getOwner().hashCode() * 31 +
				getName().hashCode()) * 31 +
				getReturnType().hashCode()) * 31 +
				getOwnerClass().hashCode();
	}
	@Override
	public String toString() {
		return KeyStrings.Render.methodToString(this);
	}
	@Override
	public int compareMethodTo(MethodReference m) {
		// Owner decides first, then name, then return type; the owner-class sequences, under
		// natural ordering, break any remaining tie.
		int cmp = getOwner().compareTo(m.getOwner());
		if (cmp != 0) return cmp;
		cmp = getName().compareTo(m.getName());
		if (cmp != 0) return cmp;
		cmp = getReturnType().compareTo(m.getReturnType());
		if (cmp != 0) return cmp;
		return OrderingUtil.compareIterables(
				NaturalOrdering.natural(),
				getOwnerClass(),
				m.getOwnerClass());
	}
}
