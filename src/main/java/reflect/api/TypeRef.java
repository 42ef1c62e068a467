/*
 * Marker for a type reference whose only declared capability is its annotations.
 */
package reflect.api;

public interface TypeRef extends Annotated {}
