/*
 * Turns grammar sources into ScopeFactory objects through a ScopeRegistry seeded once, at
 * construction, from the provider's default spec and fallback list. loadGrammarFull parses the
 * source into a Descriptor, registers it under its scope name with entry data, then resolves that
 * scope via createGrammar; the other load methods are thin shortcuts.
 */
package app.grammar;

import io.github.rosemoe.sora.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.errors.GrammarException;
import app.rules.ScopeResolver;
import app.rules.Token;
import app.model5.Descriptor;
import app.language.LanguageRegistrar;
import app.registry3.ScopeRegistry;
import app.tracing.ScopeFactory;
import util.copy.ObjectUtils;

public final class GrammarLoader {

	public static final Logger LOG =
			Logger.instance(GrammarLoader.class.getName());

	public final ScopeRegistry registry;
	public final Map cache = new HashMap<>();
	public final GrammarProvider provider;

	// --- Constructor ---

	public GrammarLoader() {
		// The anonymous provider overrides nothing, so every provider call returns null.
		this(new GrammarProvider(){});
	}

	public GrammarLoader(GrammarProvider provider) {
		this.provider = provider;
		this.registry = new ScopeRegistry(
				LanguageRegistrar.collectEntries(provider.getDefaultProvider(), provider.getFallbackList())
		);
	}

	// --- Grammar loading ---

	public ScopeFactory loadGrammar(SourceInput rawGrammar) {
		return loadGrammarFull(rawGrammar, null, null, null);
	}

	public ScopeFactory loadGrammarByScope(String scopeId) {
		return createGrammar(scopeId, null, null, null, null);
	}

	public final ScopeFactory createGrammar(String initialScopeId,
	                                     Integer initialLanguage,
	                                     Map embeddedLanguages,
	                                     Map tokenTypes, Token balancedBracketSelectors) {
		// A null initial language is passed on as 0, avoiding an unboxing NullPointerException.
		return registry.resolve(
				initialScopeId,
				(initialLanguage == null) ? 0 : initialLanguage,
				embeddedLanguages,
				tokenTypes,
				balancedBracketSelectors
		);
	}

	public ScopeFactory loadGrammarFull(SourceInput rawGrammar,
			List entries,
			Integer initialLanguage,
			Map embeddedLanguages) {
		try {
			Descriptor r = ScopeResolver.resolve(rawGrammar);
			// Caller entries win unless null or empty; otherwise the provider's entries for this
			// scope are registered.
			registry.register(r, (entries == null || entries.isEmpty()) ? provider.getEntries(r.getScopeName()) : entries);
			return (ScopeFactory) ObjectUtils.identity(
					createGrammar(
							r.getScopeName(),
							initialLanguage,
							embeddedLanguages,
							null,
							null
					)
			);
		} catch (Exception e) {
			// Any failure from parsing, registering or resolving is rethrown as GrammarException
			// carrying the source name and cause.
			throw new GrammarException("Loading grammar from '" + rawGrammar.getName() + "' failed: " + e.getMessage(), e);
		}
	}

	public void registerLanguage(LanguageRegistrar delegate) {
		registry.setDelegate(delegate);
	}
}
