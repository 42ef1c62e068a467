package resources;

import com.ixtetix.apkeditor.pro.R;

/**
 * Strings of the image viewer.
 */
public final class Strings {
    public static final int general_info_note = R.string.general_info_note;
}
