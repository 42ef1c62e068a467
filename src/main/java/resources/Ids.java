package resources;

import com.ixtetix.apkeditor.pro.R;

/**
 * Ids of the image viewer: the icon of its info dialog and its menu item.
 */
public final class Ids {
    public static final int info = R.drawable.png_viewer_info;
    public static final int action_background = R.id.action_background;
}
