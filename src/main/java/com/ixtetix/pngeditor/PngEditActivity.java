/*
 * Edits the image file named by the "filePath" intent extra. It decodes the file off the UI thread
 * and shows it in a zoomable gesture view. The user then opens one of three tools, and each tool
 * panel takes the place of the main panel. An apply button renders a preview from originalBitmap
 * into previewBitmap; confirm makes that preview the new originalBitmap and sets hasEdits, and
 * cancel puts the original back on screen. Saving writes originalBitmap over the same path. Back
 * first closes an open tool, then asks about unsaved edits, and two popups set the zoom level and
 * a grey background shade.
 */
package com.ixtetix.pngeditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import common.DrawableIds;
import common.ImageEditor;
import common.LayoutIds;
import common.MenuIds;
import common.StringIds;
import common.ViewIds;

import gesture.GestureImageView;
import gesture.GestureListener;

import tools.BrightnessTool;
import tools.ResizeTool;
import tools.ToleranceTool;

import util.DisplayUtils;
import util.ImageSaver;

public class PngEditActivity extends AppCompatActivity implements View.OnClickListener,
                                                                  SeekBar.OnSeekBarChangeListener,
                                                                  GestureListener {

    /**
     * Last path segment of filePath, shown in the action bar text view.
     */
    public String fileName;
    public String filePath;
    public View mainPanel;
    public View cropPanel;
    public View resizePanel;
    public View sizePanel;
    public TextView toleranceLabel;
    public SeekBar toleranceSeekBar;
    public TextView transparencyLabel;
    public SeekBar transparencySeekBar;
    public TextView widthText;
    public TextView heightText;
    public View editPanel;
    public View optionsPanel;
    /**
     * Committed image: every apply call starts from it, and it is replaced only when an edit is
     * confirmed.
     */
    public Bitmap originalBitmap;
    /**
     * Uncommitted result of the most recent apply; it becomes originalBitmap on confirm.
     */
    public Bitmap previewBitmap;
    public GestureImageView imageView;
    public PopupWindow backgroundPopup;
    public PopupWindow zoomPopup;
    public AppCompatTextView zoomLabel;
    public AppCompatImageButton saveButton;
    public final int editMode = 1;
    /**
     * Tool behind the open panel: set by showTool and set back to null by hideTools, so null means
     * no tool is open.
     */
    public ImageEditor currentTool;
    /**
     * Set when a tool edit is confirmed and cleared only by a successful save; both the back-press
     * prompt and the save button check it.
     */
    public boolean hasEdits = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.editorLayout);
        // initFileName must run before initViews, which writes fileName into the title view.
        initFileName();
        initViews();
        requestStoragePermission();
        // Loading starts without waiting for the permission answer; tools refuse to open until the
        // task has created imageView.
        new LoadImageTask().execute();
    }

    public final void initFileName() {
        filePath = getIntent().getStringExtra("filePath");
        // With no '/', lastIndexOf gives -1 and the whole path is kept; for "/sdcard/a.png" the
        // index is 7 and fileName becomes "a.png".
        int slashIndex = filePath.lastIndexOf('/');
        fileName = filePath.substring(slashIndex + 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(MenuIds.editMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        // The action bar's up arrow behaves exactly like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == ViewIds.backgroundMenuItem) {
            showBackgroundPopup();
            return true;
        }
        if (id == ViewIds.helpMenuItem) {
            startActivity(new Intent(this, HelpActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While a tool panel is open, back goes through the tool's cancel path instead of leaving
        // the screen.
        if (isMainPanelHidden()) {
            confirmCancelEdit();
        } else if (hasEdits) {
            // With saveAndExit, the activity finishes whether or not the save succeeded; saveImage
            // shows its own failure toast. Neutral only dismisses the dialog.
            new AlertDialog.Builder(this)
                .setMessage(StringIds.unsavedChanges)
                .setPositiveButton(StringIds.saveAndExit, (dialog, i) -> {
                    saveImage();
                    finish();
                })
                .setNegativeButton(StringIds.discard, (dialog, i) -> finish())
                .setNeutralButton(android.R.string.cancel, null)
                .show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == ViewIds.toleranceTool) {
            // The tolerance tool is shown in cropPanel.
            showTool(new ToleranceTool(), cropPanel);
        } else if (id == ViewIds.applyTolerance) {
            // Each apply starts again from originalBitmap, so pressing apply twice replaces the
            // earlier preview instead of stacking on top of it.
            int value = toleranceSeekBar.getProgress();
            currentTool.setParameter("tolerance", value);
            previewBitmap = currentTool.apply(originalBitmap);

            if (imageView != null && previewBitmap != null) {
                imageView.setImageBitmap(previewBitmap);
            }
        } else if (id == ViewIds.confirmEdit) {
            // Only a tool that reports changes is committed; otherwise the panel stays open and a
            // toast explains why.
            if (currentTool.hasChanges()) {
                // The preview becomes the base image for whichever tool is opened next.
                originalBitmap = previewBitmap;
                hasEdits = true;
                hideTools();
            } else {
                Toast.makeText(this, StringIds.noChanges, Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.saveButton) {
            if (hasEdits) {
                saveImage();
            } else {
                Toast.makeText(this, StringIds.noChanges, Toast.LENGTH_SHORT).show();
            }
        } else if (id == ViewIds.cancelButton) {
            confirmCancelEdit();
        } else if (id == ViewIds.resizeTool) {
            showTool(new ResizeTool(), resizePanel);
        } else if (id == ViewIds.applySize) {
            applySize();
        } else if (id == ViewIds.brightnessTool) {
            // The brightness tool uses sizePanel and is driven by the "transparency" parameter
            // below.
            showTool(new BrightnessTool(), sizePanel);
        } else if (id == ViewIds.applyTransparency) {
            // Scales seek progress to 0..255, multiplying before the integer division to keep
            // precision; for example, max 100 and progress 50 give 50*255/100 = 127.
            int brightness = transparencySeekBar.getProgress() * 255 / transparencySeekBar.getMax();
            currentTool.setParameter("transparency", brightness);
            previewBitmap = currentTool.apply(originalBitmap);

            if (imageView != null && previewBitmap != null) {
                imageView.setImageBitmap(previewBitmap);
            }
        } else if (id == ViewIds.widthButton) {
            // 0 puts focus on the width field in the dialog and 1 on the height field.
            showSizeDialog(0);
        } else if (id == ViewIds.heightButton) {
            showSizeDialog(1);
        } else if (id == ViewIds.zoomLabel) {
            showZoomPopup(view);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // The permission result is only forwarded to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Inner task: it holds the activity and writes straight into its fields.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadImageTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        public Boolean doInBackground(Void... arg) {
            // Runs on a worker thread; decodeFile yields null when the file is missing or cannot
            // be decoded, and that null becomes a false result.
            originalBitmap = BitmapFactory.decodeFile(filePath);
            return originalBitmap != null;
        }

        @Override
        public void onPostExecute(Boolean success) {
            // Runs on the UI thread, so the view hierarchy can be changed here.
            if (success) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                );
                imageView = new GestureImageView(PngEditActivity.this, originalBitmap);
                // Registering the activity as listener lets gesture zooms reach onScale and update
                // the zoom label.
                imageView.setGestureImageViewListener(PngEditActivity.this);
                imageView.setLayoutParams(lp);
                imageView.setStartingScale(1.0f);
                LinearLayout container = findViewById(ViewIds.imageContainer);
                container.addView(imageView);
                // Sets the label from the starting scale straight away, for example 1.0 shows
                // "100%".
                onScale(imageView.getScale());
            } else {
                String msg = String.format(getString(StringIds.loadFailedFormat), filePath);
                Toast.makeText(PngEditActivity.this, msg, Toast.LENGTH_LONG).show();
                // Without a decoded image the editor has nothing to show, so it closes after the
                // toast.
                finish();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int bId = seekBar.getId();
        int pl = seekBar.getPaddingLeft();
        int pr = seekBar.getPaddingRight();
        int w = seekBar.getWidth() - pl - pr;
        int p = seekBar.getProgress();
        int m = seekBar.getMax();
        // x of the thumb inside the bar: with width 500 and padding 20 on each side, w is 460;
        // progress 50 of 100 gives lx = 20 + 230 = 250.
        int lx = pl + (w * p) / m;

        if (bId == ViewIds.toleranceSeekBar) {
            toleranceLabel.setText(String.valueOf(progress));
            // measure(0, 0) measures without constraints, giving the label's natural width before
            // layout so that it can be centred on lx.
            toleranceLabel.measure(0, 0);
            setViewMargins(toleranceLabel, lx - (toleranceLabel.getMeasuredWidth() / 2), 0, 0, 0);
        } else if (bId == ViewIds.transparencySeekBar) {
            transparencyLabel.setText(String.valueOf(progress));
            transparencyLabel.measure(0, 0);
            setViewMargins(transparencyLabel, lx - (transparencyLabel.getMeasuredWidth() / 2), 0, 0, 0);
        } else if (bId == ViewIds.backgroundSeekBar) {
            // The background bar is clamped to 0..255 and inverted, so moving it right darkens the
            // colour; the value then goes into red, green and blue with full alpha, and progress
            // 55 becomes 200, that is 0xFFC8C8C8.
            if (progress < 0) progress = 0;
            if (progress > 255) progress = 255;
            progress = 255 - progress;
            progress = (255 << 24) | (progress << 16) | (progress << 8) | progress;
            findViewById(ViewIds.previewArea).setBackgroundColor(progress);
        }
    }

    public void requestStoragePermission() {
        // Asks for write access only when it is not already granted, using request code 1.
        int permCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
        }
    }

    /**
     * Margins change only when the view's layout params support them; any other view is left as it
     * is.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) view.getLayoutParams());
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public final void initViews() {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableIds.homeIcon);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
        }

        AppCompatTextView view = findViewById(ViewIds.fileNameText);
        view.setText(fileName);

        // Underlining marks the zoom label as clickable; a tap opens the zoom popup through
        // onClick.
        zoomLabel = findViewById(ViewIds.zoomLabel);
        zoomLabel.setPaintFlags(zoomLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        zoomLabel.setOnClickListener(this);
        saveButton = findViewById(ViewIds.saveButton);
        editPanel = findViewById(ViewIds.editPanel);
        optionsPanel = findViewById(ViewIds.optionsPanel);
        saveButton.setOnClickListener(this);
        findViewById(ViewIds.confirmEdit).setOnClickListener(this);
        findViewById(ViewIds.cancelButton).setOnClickListener(this);
        mainPanel = findViewById(ViewIds.mainPanel);
        cropPanel = findViewById(ViewIds.cropPanel);
        resizePanel = findViewById(ViewIds.resizePanel);
        sizePanel = findViewById(ViewIds.sizePanel);
        toleranceLabel = findViewById(ViewIds.toleranceLabel);
        toleranceSeekBar = findViewById(ViewIds.toleranceSeekBar);
        // The background seek bar is not wired here; showBackgroundPopup registers it when the
        // popup is first built.
        toleranceSeekBar.setOnSeekBarChangeListener(this);
        transparencyLabel = findViewById(ViewIds.transparencyLabel);
        transparencySeekBar = findViewById(ViewIds.transparencySeekBar);
        transparencySeekBar.setOnSeekBarChangeListener(this);
        widthText = findViewById(ViewIds.widthText);
        heightText = findViewById(ViewIds.heightText);
        // Width and height texts are underlined because their buttons open the size dialog.
        widthText.setPaintFlags(widthText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        heightText.setPaintFlags(heightText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        findViewById(ViewIds.widthButton).setOnClickListener(this);
        findViewById(ViewIds.heightButton).setOnClickListener(this);
        findViewById(ViewIds.toleranceTool).setOnClickListener(this);
        findViewById(ViewIds.applyTolerance).setOnClickListener(this);
        findViewById(ViewIds.resizeTool).setOnClickListener(this);
        findViewById(ViewIds.applySize).setOnClickListener(this);
        findViewById(ViewIds.brightnessTool).setOnClickListener(this);
        findViewById(ViewIds.applyTransparency).setOnClickListener(this);
    }

    public final void saveImage() {
        // Writes the committed bitmap, not any pending preview, back over the file it was loaded
        // from.
        boolean saved = ImageSaver.saveBitmap(originalBitmap, filePath);

        if (saved) {
            // hasEdits is cleared only on success, so after a failed save, leaving still prompts.
            hasEdits = false;
            Toast.makeText(this, StringIds.savedMessage, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, StringIds.saveFailedMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onScale(float scale) {
        // Truncates to a whole percentage: 1.5 shows "150%" and 0.333 shows "33%".
        zoomLabel.setText(String.format("%d%%", (int)(100 * scale)));
    }

    @Override
    public void onDrag(float x, float y) {
    }

    @Override
    public void onFling(float x, float y) {
    }

    public final void showTool(ImageEditor tool, View panel) {
        // Tools stay closed until the image has finished loading.
        if (imageView == null) return;
        currentTool = tool;
        // INVISIBLE keeps the hidden panels' layout space, so the swapped panels occupy the same
        // area.
        panel.setVisibility(LinearLayout.VISIBLE);
        mainPanel.setVisibility(LinearLayout.INVISIBLE);
        optionsPanel.setVisibility(LinearLayout.VISIBLE);
        editPanel.setVisibility(LinearLayout.INVISIBLE);
        // Size fields are reseeded from the committed bitmap every time a tool opens, dropping any
        // earlier unapplied size entry.
        widthText.setText(String.valueOf(originalBitmap.getWidth()));
        heightText.setText(String.valueOf(originalBitmap.getHeight()));
    }

    public final void hideTools() {
        // All three tool panels are hidden whichever one was open, and main and edit panels come
        // back.
        currentTool = null;
        cropPanel.setVisibility(LinearLayout.INVISIBLE);
        resizePanel.setVisibility(LinearLayout.INVISIBLE);
        sizePanel.setVisibility(LinearLayout.INVISIBLE);
        mainPanel.setVisibility(LinearLayout.VISIBLE);
        optionsPanel.setVisibility(LinearLayout.INVISIBLE);
        editPanel.setVisibility(LinearLayout.VISIBLE);
    }

    public final boolean isMainPanelHidden() {
        // Used as the "a tool is open" test, because showTool hides mainPanel and hideTools shows
        // it again.
        return mainPanel.getVisibility() != LinearLayout.VISIBLE;
    }

    public final void confirmCancelEdit() {
        // With no open tool there is nothing to cancel.
        if (currentTool == null) return;

        if (currentTool.hasChanges()) {
            new AlertDialog.Builder(this)
                    .setMessage(StringIds.revertMessage)
                    .setPositiveButton(android.R.string.yes, (dialog, i) -> {
                        // Puts the committed bitmap back in the view, dropping the preview;
                        // choosing "no" leaves the tool open.
                        imageView.setImageBitmap(originalBitmap);
                        hideTools();
                    })
                    .setNegativeButton(android.R.string.no, null)
                    .show();
        } else {
            hideTools();
        }
    }

    public final void showBackgroundPopup() {
        // Built once and reused, so the seek bar keeps its position between openings.
        if (backgroundPopup == null) {
            View view = View.inflate(this, LayoutIds.backgroundPopupLayout, null);
            // Tapping the option only closes the popup.
            view.findViewById(ViewIds.backgroundOption).setOnClickListener(this::onBackgroundItemClicked);
            SeekBar s = view.findViewById(ViewIds.backgroundSeekBar);
            s.setOnSeekBarChangeListener(this);
            // Unconstrained measuring gives the layout's natural height, which becomes the popup's
            // height; the width is the full display width.
            view.measure(0, 0);
            int height = view.getMeasuredHeight();
            backgroundPopup = new PopupWindow(view, DisplayUtils.getDisplayWidth(this), height);
        }
        // Focusable and outside-touchable, so a tap outside the popup dismisses it; it drops down
        // under the zoom label.
        backgroundPopup.setFocusable(true);
        backgroundPopup.setOutsideTouchable(true);
        backgroundPopup.showAsDropDown(zoomLabel);
    }

    public final void showZoomPopup(View view) {
        if (zoomPopup == null) {
            View popupView = View.inflate(this, LayoutIds.zoomPopupLayout, null);
            popupView.findViewById(ViewIds.zoomFit).setOnClickListener(view1 -> onZoomOptionClicked(view1));
            popupView.findViewById(ViewIds.zoomActual).setOnClickListener(view1 -> onZoomOptionClicked(view1));
            popupView.findViewById(ViewIds.zoomX2).setOnClickListener(view1 -> onZoomOptionClicked(view1));
            popupView.findViewById(ViewIds.zoomX4).setOnClickListener(view1 -> onZoomOptionClicked(view1));
            // The popup height matches the tolerance tool button as measured at first opening, and
            // that height is kept for later openings.
            int height = findViewById(ViewIds.toleranceTool).getHeight();
            zoomPopup = new PopupWindow(popupView, DisplayUtils.getDisplayWidth(this), height);
        }
        zoomPopup.setFocusable(true);
        zoomPopup.setOutsideTouchable(true);
        zoomPopup.showAsDropDown(view);
    }

    public final void applySize() {
        // Reads the sizes currently shown, which showTool or the size dialog set.
        String width = widthText.getText().toString();
        String height = heightText.getText().toString();
        CheckBox cb = findViewById(ViewIds.keepRatio);
        boolean ratio = cb.isChecked();
        int iw;
        int ih;

        // If either text cannot be parsed, nothing is applied and no message is shown.
        try {
            iw = Integer.parseInt(width);
            ih = Integer.parseInt(height);
        } catch (Exception e) {
            return;
        }

        currentTool.setParameter("width", iw);
        currentTool.setParameter("height", ih);
        // The tool receives the inverse of the keep-ratio checkbox as its "zooming" parameter.
        currentTool.setParameter("zooming", !ratio);
        // Like the other tools, the preview comes from originalBitmap; it is committed only on
        // confirm.
        previewBitmap = currentTool.apply(originalBitmap);

        if (imageView != null && previewBitmap != null) {
            imageView.setImageBitmap(previewBitmap);
        }
    }

    public final void showSizeDialog(int itemId) {
        View dialogView = View.inflate(this, LayoutIds.sizeDialogLayout, null);
        EditText width = dialogView.findViewById(ViewIds.widthInput);
        EditText height = dialogView.findViewById(ViewIds.heightInput);
        // The dialog starts from the values shown; editing it alone does not resize anything,
        // since applySize must be pressed afterwards.
        width.setText(widthText.getText());
        height.setText(heightText.getText());

        switch (itemId) {
            case 0: width.requestFocus(); break;
            case 1: height.requestFocus(); break;
        }

        new AlertDialog.Builder(this)
            .setTitle(StringIds.sizeDialogTitle)
            .setView(dialogView)
            .setPositiveButton(android.R.string.ok, (dialog, i) -> {
                String sw = width.getText().toString();
                String sh = height.getText().toString();
                int w = 0;
                int h = 0;
                boolean ok = false;

                try {
                    w = Integer.parseInt(sw);
                    h = Integer.parseInt(sh);
                    // Accepts only sizes from 1 to 32767 in both directions; a non-number leaves
                    // ok false through the caught exception.
                    ok = (w > 0) && (h > 0) && (w < 32768) && (h < 32768);
                } catch (Exception e) {
                // ignore
                }

                if (ok) {
                    // The texts keep exactly what was typed, and applySize parses them again
                    // later.
                    widthText.setText(sw);
                    heightText.setText(sh);
                } else {
                    Toast.makeText(this, StringIds.invalidSize, Toast.LENGTH_LONG).show();
                }
            })
            .setNegativeButton(android.R.string.cancel, null)
            .show();
    }

    private void onBackgroundItemClicked(View view) {
        backgroundPopup.dismiss();
    }

    private void onZoomOptionClicked(View view) {
        int id = view.getId();
        // The default of 1 is kept for any id that is not matched below.
        float scale = 1.0f;

        // Before the image has loaded there is nothing to zoom, so the popup just closes.
        if (imageView == null) {
            zoomPopup.dismiss();
            return;
        }

        if (id == ViewIds.zoomFit) {
            // The fit scale comes from the gesture view itself; the other options are fixed
            // factors.
            scale = imageView.getFitScale();
        } else if (id == ViewIds.zoomActual) {
            scale = 1;
        } else if (id == ViewIds.zoomX2) {
            scale = 2;
        } else if (id == ViewIds.zoomX4) {
            scale = 4;
        }

        imageView.setScale(scale);
        imageView.refresh();
        // The label is updated here directly so that it always matches the chosen zoom level.
        onScale(scale);
        zoomPopup.dismiss();
    }

}
