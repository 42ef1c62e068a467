package tools;

import android.graphics.Bitmap;

import common.ImageEditor;

/**
 * Scales the image to "width" x "height". With "zooming" the image is stretched to exactly that
 * size; without it the width/height ratio is kept and the image is scaled to fit inside that size.
 */
public class ResizeTool implements ImageEditor {

    private int width;
    private int height;
    private boolean zooming;
    private boolean changed;

    @Override
    public void setParameter(String name, int value) {
        if ("width".equals(name)) {
            width = value;
        } else if ("height".equals(name)) {
            height = value;
        }
    }

    @Override
    public void setParameter(String name, boolean value) {
        if ("zooming".equals(name)) {
            zooming = value;
        }
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int newWidth = width;
        int newHeight = height;
        if (!zooming) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
            newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        }
        changed = newWidth != bitmap.getWidth() || newHeight != bitmap.getHeight();
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    @Override
    public boolean hasChanges() {
        return changed;
    }
}
