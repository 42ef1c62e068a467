/*
 * Exposes a fixed two-element array holding the primary and secondary byte wrappers.
 */
package app.playservices;

public abstract class ByteWrapperList {
    public static final ByteWrapper[] entries = {ByteWrappers.primary, ByteWrappers.secondary};
}
