package gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows one bitmap that the user can zoom with two fingers and move by dragging. The bitmap is
 * drawn at the current scale, centred, then shifted by the drag offset. Pixels are not smoothed,
 * so a zoomed image shows its pixels.
 */
public class GestureImageView extends View {

    private Bitmap bitmap;
    private float scale = 1f;
    private float startingScale = 1f;
    private float offsetX;
    private float offsetY;
    private GestureListener listener;
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureImageView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                invalidate();
                if (listener != null) {
                    listener.onScale(scale);
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offsetX -= distanceX;
                offsetY -= distanceY;
                invalidate();
                if (listener != null) {
                    listener.onDrag(offsetX, offsetY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.onFling(velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public void setGestureImageViewListener(GestureListener listener) {
        this.listener = listener;
    }

    /** The scale the image is first shown at. */
    public void setStartingScale(float startingScale) {
        this.startingScale = startingScale;
        setScale(startingScale);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** The scale at which the whole image fits the view; the starting scale before layout. */
    public float getFitScale() {
        if (getWidth() == 0 || getHeight() == 0) {
            return startingScale;
        }
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    /** Centres the image again and redraws it at the current scale. */
    public void refresh() {
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes all the room the container gives, so the image can be moved across it.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(bitmap.getWidth() * scale) : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(bitmap.getHeight() * scale) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getWidth() - bitmap.getWidth() * scale) / 2 + offsetX;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2 + offsetY;
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
