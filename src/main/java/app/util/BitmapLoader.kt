package app.util

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

object BitmapLoader {
    /** The drawable resource drawn into a bitmap of its own size. */
    @JvmStatic
    fun loadBitmap(context: Context, resId: Int): Bitmap =
        AppCompatResources.getDrawable(context, resId)!!.toBitmap()
}
