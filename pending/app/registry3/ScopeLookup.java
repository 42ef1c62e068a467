/*
 * Looks up scope descriptors and their dependency collections by scope name.
 */
package app.registry3;

import java.util.Collection;

import app.model5.Descriptor;

public interface ScopeLookup {
	public Collection getDependencies(final String name);

	public Descriptor findScope(final String name);
}
