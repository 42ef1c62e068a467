/*
 * Holds two string resource IDs as compile-time int constants.
 */
package app.res.ids;

public abstract class StringIds {
    public static final int dialogTitle = 2132017753;
    public static final int errorMessage = 2132017568;
}
