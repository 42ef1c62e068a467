/*
 * Each constant copies one R.string id of the PNG editor. A string that is renamed or removed in
 * the resources breaks the build here, so it must be renamed or removed in this class too.
 */
package common;

import com.ixtetix.apkeditor.pro.R;

/**
 * Strings of the PNG editor and its help page.
 */
public final class StringIds {
    public static final int unsavedChanges = R.string.pngeditor_unsaved_changes;
    public static final int saveAndExit = R.string.pngeditor_save_and_exit;
    public static final int discard = R.string.pngeditor_discard;
    public static final int noChanges = R.string.pngeditor_no_changes;
    public static final int loadFailedFormat = R.string.pngeditor_load_failed_format;
    public static final int revertMessage = R.string.pngeditor_revert_message;
    public static final int savedMessage = R.string.pngeditor_saved_message;
    public static final int saveFailedMessage = R.string.pngeditor_save_failed_message;
    public static final int sizeDialogTitle = R.string.pngeditor_size_dialog_title;
    public static final int invalidSize = R.string.pngeditor_invalid_size;
    public static final int helpTitle = R.string.pngeditor_help_title;
}
