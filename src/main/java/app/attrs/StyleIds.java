/*
 * Holds a single fixed integer style identifier constant.
 */
package app.attrs;

public abstract class StyleIds {
    public static final int styleId = 2131230862;
}
