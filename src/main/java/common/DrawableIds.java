package common;

import com.ixtetix.apkeditor.pro.R;

/**
 * Drawables of the PNG editor.
 */
public final class DrawableIds {
    public static final int homeIcon = R.drawable.pngeditor_home;
}
