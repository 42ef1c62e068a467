package gesture;

/**
 * Told by GestureImageView when the user zooms, drags or flings the image.
 */
public interface GestureListener {

    void onScale(float scale);

    void onDrag(float x, float y);

    void onFling(float x, float y);
}
