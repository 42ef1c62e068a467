/*
 * Holds one Android resource id as an int constant.
 */
package app.ui2;

public abstract class ColorResIds{
    public static final int colorResId = 2131230881;
}
