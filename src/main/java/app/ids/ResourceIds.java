/*
 * Holds two fixed integer resource identifier constants.
 */
package app.ids;

public abstract class ResourceIds {
    public static final int layoutId = 2131231091;
    public static final int iconId = 2131231090;
}
