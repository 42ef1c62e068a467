/*
 * Registers scope descriptors by name, each with an optional dependency collection, and on first
 * resolve lazily builds and caches one ScopeInstance per name. A name must be registered before it
 * is resolved, because resolve returns null for unknown names and caches nothing in that case.
 * Source nodes are forwarded to the LanguageRegistrar delegate, which setDelegate can replace.
 */
package app.registry3;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.rules.PackageName;
import app.rules.ScopeInstance;
import app.rules.Token;

import app.model5.Descriptor;

import app.tracing.ScopeFactory;

import app.language.LanguageRegistrar;
import app.language.Node;

public final class ScopeRegistry implements ScopeLookup, SourceProvider {
	/**
	 * Maps a scope name to the ScopeInstance built for it on its first resolve.
	 */
	public final Map cache;
	public final Map scopes;
	public final Map dependencies;
	public LanguageRegistrar delegate;

	@Override
	public Node provide() {
		// The delegate must be non-null here and in provideFor, or the call throws
		// NullPointerException.
		return delegate.when();
	}

	public void setDelegate(final LanguageRegistrar delegate) {
		this.delegate = delegate;
	}

	@Override
	public Collection getDependencies(final String name) {
		// Null for names registered without dependencies as well as for unknown names.
		return (Collection)dependencies.get(name);
	}

	@Override
	public Descriptor findScope(final String name) {
		return (Descriptor)scopes.get(name);
	}

	@Override
	public Node provideFor(final PackageName packageName) {
		return delegate.resolvePackage(packageName);
	}

	public ScopeFactory resolve(final String name, final int options, final Map map, final Map qualifiers, final Token token) {
		// Only the first resolve for a name uses options, map, qualifiers and token; later calls
		// return the cached instance and ignore those arguments.
		if (!cache.containsKey(name)) {
			final Descriptor descriptor = findScope(name);

			if (descriptor == null) {
				return null;
			}

			// The registry itself fills both of the last two argument slots.
			cache.put(name, new ScopeInstance(name, descriptor, options, map, qualifiers, token, this, this));
		}

		return (ScopeFactory)cache.get(name);
	}

	public void register(final Descriptor descriptor, final Collection dependencies) {
		// The first registration wins, so a duplicate is ignored entirely, including its
		// dependencies.
		if (findScope(descriptor.getScopeName()) != null) {
			return;
		}

		scopes.put(descriptor.getScopeName(), descriptor);

		if (dependencies != null) {
			this.dependencies.put(descriptor.getScopeName(), dependencies);
		}
	}

	public ScopeRegistry(final LanguageRegistrar delegate) {
		this.cache = new HashMap();
		this.scopes = new HashMap();
		this.dependencies = new HashMap();
		this.delegate = delegate;
	}
}
