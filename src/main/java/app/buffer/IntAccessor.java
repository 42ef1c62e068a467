/*
 * Read and write access to a single int value.
 */
package app.buffer;

public interface IntAccessor {
    int get();

    void setValue(int value);
}
