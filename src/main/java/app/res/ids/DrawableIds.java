/*
 * Holds three drawable resource IDs as compile-time int constants.
 */
package app.res.ids;

public abstract class DrawableIds {
    public static final int iconDrawable = 2131230921;
    public static final int placeholderDrawable = 2131230919;
    public static final int logoDrawable = 2131230922;
}
