/*
 * Gives member keys value equality from five parts: name, declaring type, parameter types,
 * exception types and arguments. Hashing folds the same five in that order, multiplying by 31
 * before each addition, so equal keys hash alike. No ordering is defined here, and text comes from
 * the shared renderer.
 */
package app.model.base;

import format.KeyStrings;
import reference.Batch;

public abstract class MemberKey extends MemberBase implements Batch {
	@Override
	public boolean equals(Object o) {
		// All five parts must match, each through its own equals.
		if (o == null || !(o instanceof Batch)) return false;
		Batch m = (Batch)o;
		return getName().equals(m.getName()) &&
			   getDeclaringType().equals(m.getDeclaringType()) &&
			   getParameterTypes().equals(m.getParameterTypes()) &&
			   getExceptionTypes().equals(m.getExceptionTypes()) &&
			   getArguments().equals(m.getArguments());
	}
	@Override
	public int hashCode() {
		return ((((getName().hashCode() * 31 +
					getDeclaringType().hashCode()) * 31 +
					getParameterTypes().hashCode()) * 31 +
					getExceptionTypes().hashCode()) * 31 +
					getArguments().hashCode());
	}
	@Override
	public String toString() {
		return KeyStrings.Render.memberToString(this);
	}
}
