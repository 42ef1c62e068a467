package app.value;

/**
 * Представляет концепт переносимого ключа значений
 *
 */
public abstract class Key {
    /**
     * Every call returns a new ScopeHandle; no instances are shared or cached.
     */
    public static final ScopeHandle of(final String value) {
        return new ScopeHandle(value);
    }
}
