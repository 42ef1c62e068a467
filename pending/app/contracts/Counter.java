/*
 * A ValueSource that also gives an int size for a given data object.
 */
package app.contracts;

public interface Counter extends ValueSource {
    int sizeOfValue(Object data);
}
