/*
 * Supplies language nodes, either a default one or one for a given package.
 */
package app.registry3;

import app.rules.PackageName;

import app.language.Node;

public interface SourceProvider {
	public Node provide();

	public Node provideFor(final PackageName packageName);
}
