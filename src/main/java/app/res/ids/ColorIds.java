/*
 * Holds two color resource IDs as compile-time int constants.
 */
package app.res.ids;

public abstract class ColorIds {
    public static final int primaryColor = 2131558519;
    public static final int accentColor = 2131558505;
}
