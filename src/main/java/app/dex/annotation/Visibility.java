/*
 * Retention levels an annotation can carry.
 */
package app.dex.annotation;

public enum Visibility {

    BUILD,

    RUNTIME,

    SYSTEM;

    /**
     * Builds a new array on each call, listed in declaration order.
     */
    public static Visibility[] allValues() {
        return new Visibility[]{BUILD, RUNTIME, SYSTEM};
    }
}
