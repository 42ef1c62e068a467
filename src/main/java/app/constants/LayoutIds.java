package app.constants;

import com.ixtetix.apkeditor.pro.R;

/** Layouts of the app's list items. */
public final class LayoutIds {
    /** A single TextView. */
    public static final int TEXT_ITEM = R.layout.item_log;

    private LayoutIds() {
    }
}
