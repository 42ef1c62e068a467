/*
 * Matcher whose instances all compare equal and share one hash code, with a shared singleton.
 */
package filter;

public final class AnyMatcher extends Matcher {

    public static final AnyMatcher INSTANCE = new AnyMatcher();

    @Override
    public boolean equals(Object other) {
        return other instanceof AnyMatcher;
    }

    @Override
    public int hashCode() {
        return AnyMatcher.class.hashCode();
    }
    
}
