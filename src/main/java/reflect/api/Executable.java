/*
 * Marker subtype of Callable that adds no members of its own.
 */
package reflect.api;

public interface Executable extends Callable {}
