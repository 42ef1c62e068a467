/*
 * A Mapping that adds an int hash computed from a data object.
 */
package app.contracts;

public interface Hasher extends Mapping {
    int hashOf(Object data);
}
