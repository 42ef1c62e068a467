/*
 * Copies the PNG editor's R.id values into named constants. R.id holds view ids and menu item ids
 * in one namespace, so both kinds sit in this class and a menu item is looked up the same way as a
 * view.
 */
package common;

import com.ixtetix.apkeditor.pro.R;

/**
 * View and menu item ids of the PNG editor.
 */
public final class ViewIds {
    /**
     * The fields are in alphabetical order, and each one is the camel-case form of its id with the
     * pngeditor_ prefix dropped, so applySize maps to pngeditor_apply_size; a new id keeps both
     * patterns.
     */
    public static final int applySize = R.id.pngeditor_apply_size;
    public static final int applyTolerance = R.id.pngeditor_apply_tolerance;
    public static final int applyTransparency = R.id.pngeditor_apply_transparency;
    public static final int backgroundMenuItem = R.id.pngeditor_background_menu_item;
    public static final int backgroundOption = R.id.pngeditor_background_option;
    public static final int backgroundSeekBar = R.id.pngeditor_background_seek_bar;
    public static final int brightnessTool = R.id.pngeditor_brightness_tool;
    public static final int cancelButton = R.id.pngeditor_cancel_button;
    public static final int confirmEdit = R.id.pngeditor_confirm_edit;
    public static final int cropPanel = R.id.pngeditor_crop_panel;
    public static final int editPanel = R.id.pngeditor_edit_panel;
    public static final int fileNameText = R.id.pngeditor_file_name_text;
    /**
     * The height ids match widthButton, widthInput and widthText below, suffix for suffix.
     */
    public static final int heightButton = R.id.pngeditor_height_button;
    public static final int heightInput = R.id.pngeditor_height_input;
    public static final int heightText = R.id.pngeditor_height_text;
    public static final int helpMenuItem = R.id.pngeditor_help_menu_item;
    public static final int imageContainer = R.id.pngeditor_image_container;
    public static final int keepRatio = R.id.pngeditor_keep_ratio;
    public static final int mainPanel = R.id.pngeditor_main_panel;
    public static final int optionsPanel = R.id.pngeditor_options_panel;
    public static final int previewArea = R.id.pngeditor_preview_area;
    public static final int resizePanel = R.id.pngeditor_resize_panel;
    public static final int resizeTool = R.id.pngeditor_resize_tool;
    public static final int saveButton = R.id.pngeditor_save_button;
    public static final int sizePanel = R.id.pngeditor_size_panel;
    /**
     * toleranceLabel and toleranceSeekBar match transparencyLabel and transparencySeekBar, and
     * applyTolerance and applyTransparency above follow the same split.
     */
    public static final int toleranceLabel = R.id.pngeditor_tolerance_label;
    public static final int toleranceSeekBar = R.id.pngeditor_tolerance_seek_bar;
    public static final int toleranceTool = R.id.pngeditor_tolerance_tool;
    public static final int transparencyLabel = R.id.pngeditor_transparency_label;
    public static final int transparencySeekBar = R.id.pngeditor_transparency_seek_bar;
    public static final int widthButton = R.id.pngeditor_width_button;
    public static final int widthInput = R.id.pngeditor_width_input;
    public static final int widthText = R.id.pngeditor_width_text;
    /**
     * zoomActual, zoomFit, zoomX2 and zoomX4 share the zoom prefix with zoomLabel; they are
     * ordered alphabetically, not by zoom amount.
     */
    public static final int zoomActual = R.id.pngeditor_zoom_actual;
    public static final int zoomFit = R.id.pngeditor_zoom_fit;
    public static final int zoomLabel = R.id.pngeditor_zoom_label;
    public static final int zoomX2 = R.id.pngeditor_zoom_x2;
    public static final int zoomX4 = R.id.pngeditor_zoom_x4;
}
