/*
 * Gives the scale_image layout resource a constant for binding code.
 */
package app.resources;

import com.ixtetix.apkeditor.pro.R;

/**
 * Layouts of app/view/binding.
 */
public final class LayoutIds {
    public static final int scaleImage = R.layout.scale_image;
}
