package common;

import com.ixtetix.apkeditor.pro.R;

/**
 * Menus of the PNG editor.
 */
public final class MenuIds {
    public static final int editMenu = R.menu.pngeditor_menu;
}
