/*
 * Contract for objects that expose a single string value through getValue.
 */
package app.value;

public interface Labeled {
    String getValue();
}
