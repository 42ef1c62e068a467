package app.client;

/**
 * Marker type used only as an extra constructor parameter.
 */
public abstract class EmptyBase {
}
