package app.client;

/**
 * Declares an empty abstract class with no members, so it supplies only a type.
 */
public abstract class LifecycleOwner {
}
