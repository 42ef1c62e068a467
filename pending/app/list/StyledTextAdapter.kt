/*
 * Binds one styled text row for a RecyclerView. The fluent setters store the text, the boldness
 * and a color mode. bind applies them to the row's TextView, and recycling returns the view to its
 * defaults. bind only ever adds red or bold styling, so the reset on recycle keeps a reused view
 * from carrying that styling into the next row.
 */
package app.list

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.node.ItemType
import app.node.Node

import app.ui.adapter.LayoutAdapter

open class StyledTextAdapter : LayoutAdapter() {
    @JvmField
    var text: String? = null
    @JvmField
    var bold: Boolean? = null
    @JvmField
    var colorMode: Int? = null
    /**
     * Returns the adapter so that setter calls can be chained.
     */
    fun setItemId(itemId: Long): StyledTextAdapter {
        assignItemId(itemId)
        return this
    }

    /**
     * The holder must be a TextViewHolder, or the cast fails.
     */
    override fun bindWithPayloads(holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        bind(holder as TextViewHolder, payloads)
    }

    override fun createViewHolder(view: View): TextViewHolder {
        return TextViewHolder(view)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        resetViewHolder(holder as TextViewHolder)
    }

    /**
     * Restores the text colors captured when the holder was built and clears the text and
     * typeface, so styling from an earlier bind does not stay on the view.
     */
    open fun resetViewHolder(holder: TextViewHolder) {
        super.onViewRecycled(holder)
        val textView = holder.textView
        textView.text = null
        textView.setTextColor(holder.defaultTextColors)
        textView.typeface = null
    }

    override val type: Int
        get() = ItemType.TEXT

    fun setText(text: String): StyledTextAdapter {
        this.text = text
        return this
    }

    override val layoutResId: Int
        get() = Node.TEXT_LAYOUT

    open fun bind(holder: TextViewHolder, payloads: List<Any>) {
        super.bindWithPayloads(holder, payloads)
        val textView = holder.textView

        // Only mode 1 changes the color; null or any other value leaves the view's current color.
        when (colorMode) {
            1 -> textView.setTextColor(Color.RED)
        }

        // Null or false leaves the typeface unchanged.
        when (bold) {
            java.lang.Boolean.TRUE -> textView.typeface = Typeface.DEFAULT_BOLD
        }
        textView.text = text
    }

    fun setBold(bold: Boolean): StyledTextAdapter {
        this.bold = bold
        return this
    }

    fun setColorMode(colorMode: Int): StyledTextAdapter {
        this.colorMode = colorMode
        return this
    }

    /**
     * The item layout's root must be a TextView, and its starting colors are kept for
     * resetViewHolder.
     */
    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView = itemView as TextView
        val defaultTextColors = textView.textColors
    }
}
