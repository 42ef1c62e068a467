/*
 * Keys a slot by an int index plus a member reference. Equality and hashing use both, and ordering
 * sorts by index before comparing members.
 */
package app.model.base;

import format.KeyStrings;
import numeric.IntComparison;
import reference.MethodReference;
import reference.Reference;
import reference.Request;
import reference.SlotReference;

public abstract class SlotMemberKey extends MemberBase implements SlotReference {
	@Override
	public int compareTo(Object o) {
		return compareMemberTo((SlotReference)o);
	}
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof SlotReference)) return false;
		SlotReference s = (SlotReference)o;
		return getIndex() == s.getIndex() &&
			   getMember().equals(s.getMember());
	}
	@Override
	public int hashCode() {
		// Example: index 2 and member hash 10 give 2*31+10 = 72.
		return getIndex() * 31 + getMember().hashCode();
	}
	@Override
	public String toString() {
		return KeyStrings.Render.slotToString(this);
	}
	@Override
	public int compareMemberTo(SlotReference k) {
		int cmp = IntComparison.compare(getIndex(), k.getIndex());
		if (cmp != 0) return cmp;
		Reference m = getMember();
		// At equal indexes, Request members sort first, and two Requests use field order.
		if (m instanceof Request) {
			if (!(k.getMember() instanceof Request)) {
				return -1;
			}
			return ((Request)m).compareFields((Request)k.getMember());
		}
		// Otherwise this member is cast to MethodReference; it sorts after a non-method other
		// member, and otherwise by method order.
		if (!(k.getMember() instanceof MethodReference)) return 1;
		return ((MethodReference)m).compareMethodTo((MethodReference)k.getMember());
	}
}
