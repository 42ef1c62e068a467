/*
 * Gives return-type keys value semantics from just two parts, the return type and the owner-class
 * sequence. compareTo casts to ReturnTypeReference and delegates to compareReturnAndOwner.
 */
package app.model.base;

import format.KeyStrings;
import ordering.NaturalOrdering;
import reference.ReturnTypeReference;
import util.IterableEquality;
import app.collect.util.OrderingUtil;

public abstract class ReturnTypeKey extends MemberBase implements ReturnTypeReference {
	@Override
	public int compareTo(Object o) {
		return compareReturnAndOwner((ReturnTypeReference)o);
	}
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ReturnTypeReference)) return false;
		ReturnTypeReference r = (ReturnTypeReference)o;
		return getReturnType().equals(r.getReturnType()) &&
				IterableEquality.equalElements(getOwnerClass(), r.getOwnerClass());
	}
	@Override
	public int hashCode() {
		// Example: a return-type hash of 2 and an owner-class hash of 5 give 2*31+5 = 67.
		return getReturnType().hashCode() * 31 +
				getOwnerClass().hashCode();
	}
	@Override
	public int compareReturnAndOwner(ReturnTypeReference r) {
		// Return type decides first, and owner-class sequences, under natural ordering, break
		// ties.
		int cmp = getReturnType().compareTo(r.getReturnType());
		if (cmp != 0) return cmp;
		return OrderingUtil.compareIterables(
				NaturalOrdering.natural(),
				getOwnerClass(),
				r.getOwnerClass());
	}
	@Override
	public String toString() {
		return KeyStrings.Render.returnToString(this);
	}
}
