/*
 * Holds one text row for a RecyclerView list, filled in through chained setters. bindViewHolder
 * and unbindViewHolder cast the holder to TextItemHolder, so they expect the one createViewHolder
 * returns. Binding copies the stored values onto the holder's TextView. Unbinding clears the text
 * and typeface so a recycled view carries no state into the next item.
 */
package app.textitem

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.constants.ItemTypes
import app.constants.LayoutIds
import app.ui.adapter.LayoutAdapter

open class TextItem : LayoutAdapter() {
    var text: String? = null
    var bold: Boolean? = null
    var color: Int? = null


    fun withId(id: Long): TextItem {
        setId(id)
        return this
    }

    override val type: Int
        get() = ItemTypes.TEXT

    override fun getLayoutResId(): Int {
        return LayoutIds.TEXT_ITEM
    }

    override fun bindViewHolder(
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any?>
    ) {
        bindText(holder as TextItemHolder, payloads)
    }

    fun bindText(
        holder: TextItemHolder,
        payloads: MutableList<Any?>,
    ) {
        super.bindViewHolder(holder, payloads)
        val view = holder.textView
        // a color value of 1 marks the text red
        if (color == 1) {
            view.setTextColor(Color.RED)
        } else {
            // Any other color, null included, restores the colors captured when the holder was
            // created, so a recycled red view returns to its default.
            view.setTextColor(holder.defaultTextColors)
        }
        // Only true sets bold; false or null keep the typeface that the last unbind reset.
        if (bold == true) {
            view.typeface = Typeface.DEFAULT_BOLD
        }
        view.text = text
    }


    override fun unbindViewHolder(holder: RecyclerView.ViewHolder) {
        resetHolder(holder as TextItemHolder)
    }

    fun resetHolder(holder: TextItemHolder) {
        super.unbindViewHolder(holder)
        val view = holder.textView
        view.text = null
        view.typeface = null
    }

    class TextItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The item layout's root view must be a TextView, or this cast throws.
         */
        val textView = view as TextView
        val defaultTextColors = textView.textColors
    }

    override fun createViewHolder(view: View): TextItemHolder {
        return TextItemHolder(view)
    }

    fun setBold(boolean: Boolean): TextItem {
        bold = boolean
        return this
    }

    fun setText(s: String): TextItem {
        text = s
        return this
    }

    fun setColor(colorInt: Int): TextItem {
        color = colorInt
        return this
    }
}
