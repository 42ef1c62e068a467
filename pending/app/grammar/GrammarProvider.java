package app.grammar;

import app.language.LanguageSpec;

import java.util.Collection;
import java.util.List;

/**
 * Supplies grammar data to {@link GrammarLoader}. Every method returns null
 * unless an implementation overrides it.
 */
public interface GrammarProvider {
	/**
	 * Consulted by loadGrammarFull only when its entries argument is null or empty.
	 */
	default Collection getEntries(String scopeName) { return null; }
	default List getFallbackList() { return null; }
	default LanguageSpec getDefaultProvider() { return null; }
}
