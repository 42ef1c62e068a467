/*
 * Copies each PNG editor layout's R.layout id into a named constant, so callers use these names
 * instead of the resource file names.
 */
package common;

import com.ixtetix.apkeditor.pro.R;

/**
 * Layouts of the PNG editor.
 */
public final class LayoutIds {
    public static final int editorLayout = R.layout.pngeditor_main;
    public static final int backgroundPopupLayout = R.layout.pngeditor_background_popup;
    public static final int zoomPopupLayout = R.layout.pngeditor_zoom_popup;
    public static final int sizeDialogLayout = R.layout.pngeditor_size_dialog;
}
