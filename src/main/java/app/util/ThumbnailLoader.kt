/*
 * Turns a Drawable into a Bitmap, scales it to a thumbnail with ThumbnailUtils and shows the
 * result in an ImageView. loadThumbnail launches in the caller's scope and builds a 200x200
 * thumbnail in an async child. It then switches to Dispatchers.Main to set the drawable, because
 * views must be updated on the main thread.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ThumbnailLoader {
    fun toBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable as BitmapDrawable
            if (bitmapDrawable.bitmap != null) {
                // The drawable's own bitmap is returned as is, so the thumbnail is built from the
                // same object.
                return bitmapDrawable.bitmap
            }
        }

        val bitmap: Bitmap
        // Drawables with no intrinsic size, such as a ColorDrawable reporting -1, get a 1x1
        // bitmap.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap for empty drawable
        } else {
            bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(bitmap)
        // Without bounds, draw would paint nothing onto the canvas.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    fun createThumbnail(
        drawable: Drawable,
        width: Int,
        height: Int
    ) = ThumbnailUtils.extractThumbnail(toBitmap(drawable), width, height)

    /** Runs in the given scope, so cancelling that scope's job stops the load. */
    fun loadThumbnail(view: ImageView, data: Drawable, scope: CoroutineScope) {
        scope.launch {
            val drawable =
                async { BitmapDrawable(view.resources, createThumbnail(data, 200, 200)) }.await()
            withContext(Dispatchers.Main) {
                view.setImageDrawable(drawable)
            }
        }
    }

}
