/*
 * Keeps adapter items in a mutable list and reports each insert, clear or replace to the observer
 * from the base class, if one is set.
 */
package app.state

import app.adapter.AdapterItem
import app.adapter.UpdateCallback

open class ObservableList(
    override var items: MutableList<AdapterItem> = ArrayList()
) : ObservableListBase()  {

    override fun size(): Int {
        return items.size
    }

    override fun get(position: Int): AdapterItem {
        return items[position]
    }

    override fun insertItems(items: List<AdapterItem>, positionStart: Int) {
        val originalSize = this.items.size
        this.items.addAll(items)
        // Items are always appended, so the reported start is the old size plus positionStart. For
        // example, with 3 items, positionStart 0 and 2 new items, this reports an insert at 3 with
        // count 2.
        this.dataSetObserver?.onInserted(originalSize + positionStart, items.size)
    }

    override fun clearItems(positionStart: Int) {
        val originalSize = items.size
        this.items.clear()
        // Reports the whole old contents as removed, starting at positionStart.
        this.dataSetObserver?.onRemoved(positionStart, originalSize)
    }

    override fun updateItems(items: List<AdapterItem>, positionStart: Int, updateCallback: UpdateCallback?) {
        val size = items.size
        val opts = this.items.size
        // When the same list instance is passed, clearing it would also empty the source, so its
        // contents are kept as they are.
        if (items !== this.items) {
            if (this.items.isNotEmpty()) {
                this.items.clear()
            }
            this.items.addAll(items)
        }
        // The dispatch gets the new size, the old size and the start, and falls back to
        // UpdateCallback.DEFAULT when no callback is given.
        this.dataSetObserver?.let {
            (updateCallback ?: UpdateCallback.DEFAULT).dispatch(it, size, opts, positionStart)
        }
    }
}
