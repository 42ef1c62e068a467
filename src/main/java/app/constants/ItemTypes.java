package app.constants;

import com.ixtetix.apkeditor.pro.R;

/** View types of the app's list items; a resource id keeps each apart from the others. */
public final class ItemTypes {
    public static final int TEXT = R.id.item_log;

    private ItemTypes() {
    }
}
