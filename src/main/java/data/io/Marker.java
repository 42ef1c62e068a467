package data.io;

/**
 * Empty abstract type with no members, state or behaviour.
 */
public abstract class Marker {
}
