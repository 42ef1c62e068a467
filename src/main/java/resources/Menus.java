package resources;

import com.ixtetix.apkeditor.pro.R;

/**
 * Menus of the image viewer.
 */
public final class Menus {
    public static final int png_viewer_menu = R.menu.png_viewer_menu;
}
