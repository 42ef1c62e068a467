package app.resources;

import com.ixtetix.apkeditor.pro.R;

/**
 * View ids of app/view/binding.
 */
public final class WidgetIds {
    public static final int scaleImageView = R.id.scale_image_view;
}
