package tools;

import android.graphics.Bitmap;

import common.ImageEditor;

/**
 * Crops the transparent margins: every outer row and column whose pixels all have an alpha of at
 * most "tolerance" (0..255) is cut away. Tolerance 0 trims only fully transparent margins.
 */
public class ToleranceTool implements ImageEditor {

    private int tolerance;
    private boolean changed;

    @Override
    public void setParameter(String name, int value) {
        if ("tolerance".equals(name)) {
            tolerance = value;
        }
    }

    @Override
    public void setParameter(String name, boolean value) {
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int left = width;
        int right = -1;
        int top = height;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((pixels[y * width + x] >>> 24) > tolerance) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            // Every pixel is within the tolerance: nothing would be left, so the image stays.
            changed = false;
            return bitmap;
        }
        int cropWidth = right - left + 1;
        int cropHeight = bottom - top + 1;
        changed = cropWidth != width || cropHeight != height;
        return Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight);
    }

    @Override
    public boolean hasChanges() {
        return changed;
    }
}
