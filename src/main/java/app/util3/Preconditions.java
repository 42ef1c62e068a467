package app.util3;

/**
 * Checks preconditions.
 */
public abstract class Preconditions {
    /**
     * Whether checks are enabled.
     */
    public static boolean enabled = true;

    /**
     * Checks that the object is non-null.
     */
    public static Object checkNotNull(Object object, String errorMessage) {
        // enabled is a global switch. When it is false, null is returned unchanged.
        if (enabled) {
            if (object == null) {
                throw new NullPointerException("Property must not be null: " + errorMessage);
            }
        }

        // Returning the argument lets callers check and assign in one expression.
        return object;
    }
}
