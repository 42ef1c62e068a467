package tools;

import android.graphics.Bitmap;

import common.ImageEditor;

/**
 * Sets the image's opacity: "transparency" 0..255 scales every pixel's alpha by value/255, so 255
 * keeps the image, 128 makes opaque pixels half transparent and 0 makes the image invisible.
 */
public class BrightnessTool implements ImageEditor {

    private int transparency = 255;
    private boolean changed;

    @Override
    public void setParameter(String name, int value) {
        if ("transparency".equals(name)) {
            transparency = value;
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
        for (int i = 0; i < pixels.length; i++) {
            int alpha = (pixels[i] >>> 24) * transparency / 255;
            pixels[i] = (alpha << 24) | (pixels[i] & 0xFFFFFF);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        changed = transparency != 255;
        return result;
    }

    @Override
    public boolean hasChanges() {
        return changed;
    }
}
