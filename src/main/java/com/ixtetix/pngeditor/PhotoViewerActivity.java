/*
 * Shows the image at the path given in the filePath extra in a zoomable view, then reports its
 * pixel size in an info dialog. The options menu cycles the view's background color through a
 * counter kept in backgroundIndex, and the home button closes the screen.
 */
package com.ixtetix.pngeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder;
import com.davemorrissey.labs.subscaleview.decoder.SkiaPooledImageRegionDecoder;

import base.BaseActivity;
import app.view.binding.ScaleImageBinding;
import resources.Ids;
import resources.Menus;
import resources.Strings;

public final class PhotoViewerActivity extends BaseActivity {
  public String filePath;
  
  public ScaleImageBinding data;

  /**
   * Starts at -1, so the first tap of the background action moves it to 0 and picks black.
   */
  public int backgroundIndex = -1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ScaleImageBinding scaleImageBinding = ScaleImageBinding.inflate(getLayoutInflater());
    this.data = scaleImageBinding;
    setContentView(scaleImageBinding.getRoot());
    if (getIntent().getExtras() != null) {
      this.filePath = getIntent().getStringExtra("filePath");
      if (this.filePath != null) {
        // Both whole-image and tiled region decoding use ARGB_8888.
        this.data.image.setBitmapDecoderFactory(new CompatDecoderFactory<>(SkiaImageDecoder.class, Bitmap.Config.ARGB_8888));
        this.data.image.setRegionDecoderFactory(new CompatDecoderFactory<>(SkiaPooledImageRegionDecoder.class, Bitmap.Config.ARGB_8888));
        this.data.image.setImage(ImageSource.uri(this.filePath));
        // The view loads the image on a background task, so its size is read from the file's bounds.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the width and height without allocating pixels; if decoding fails, both stay
        // -1 and the dialog shows (-1x-1).
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(this.filePath, bounds);
        String messageDetail = "(" + bounds.outWidth + "x" + bounds.outHeight + ")";
        BaseActivity.showInfoDialog(this, Ids.info, getString(Strings.general_info_note), messageDetail, null, true, 8, null);
      } 
    } 
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(Menus.png_viewer_menu, menu);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int i = item.getItemId();
    if (i == Ids.action_background) {
        // Cycles the background: black, white, gray, then starts over.
        this.backgroundIndex++;
        int color;
        int c = this.backgroundIndex;
        if (c != 0) {
            color = -1;
            if (c != 1) {
                // Example: from 1, the counter reaches 2 here, picks gray and resets to -1, so the
                // next tap gives 0 and black again.
                this.backgroundIndex = -1;
                color = -7829368;
            }
        } else color = -16777216;
        this.data.image.setBackgroundColor(color);
    } else if (i == 16908332) {
        finish();
    }
    // Handled items still fall through to the base handler, whose result is returned.
    return super.onOptionsItemSelected(item);
  }
}
