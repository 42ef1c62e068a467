/*
 * Singleton sentinel, compared by identity, that marks SafeLazy values not yet computed.
 */
package app.core2;

public final
class Unset {
    public static final Unset INSTANCE = new Unset();
}
