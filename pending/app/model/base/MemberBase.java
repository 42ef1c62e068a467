package app.model.base;

import reference.Reference;

/**
 * Shared root of the key classes below; they inherit the empty verify().
 */
public abstract class MemberBase implements Reference {
	// Every reference is accepted by default.
	@Override
	public void verify() throws Reference.VerifyException {
	}
}
