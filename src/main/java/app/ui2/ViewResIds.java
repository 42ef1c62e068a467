/*
 * View id constants for findViewById lookups. ItemListAdapter reads colorViewId, titleViewId and
 * subtitleViewId to find a row's swatch and its two text views, so these must name views inside
 * the item layout.
 */
package app.ui2;

public abstract class ViewResIds{
    public static final int abstractViewId = 2131361914;

    public static final int classViewId = 2131362172;

    public static final int dataViewId = 2131362523;

    public static final int doViewId = 2131362173;

    public static final int colorViewId = 2131361974;

    public static final int instanceofViewId = 2131361877;

    public static final int newViewId = 2131361970;

    public static final int subtitleViewId = 2131362609;

    public static final int returnViewId = 2131362171;

    public static final int staticViewId = 2131362133;

    public static final int titleViewId = 2131362601;

    public static final int whenViewId = 2131362407;
}
