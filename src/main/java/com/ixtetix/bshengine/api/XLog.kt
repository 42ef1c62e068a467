/*
 * Shows log lines in a RecyclerView list and keeps the list scrolled to the end. Each call
 * launches a coroutine on the main dispatcher, so list changes run on the main thread whatever
 * thread calls them. The item adapter holds the lines, and the FastAdapter supplies the item count
 * used as the scroll target.
 */
package com.ixtetix.bshengine.api

import androidx.recyclerview.widget.RecyclerView
import app.textitem.TextItem
import com.mikepenz.fastadapter.FastAdapter as ItemTypes
import com.mikepenz.fastadapter.adapters.ItemAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class XLog(private val adapter: ItemAdapter<TextItem>, private val recyclerView: RecyclerView, private val fastApkAdapter: ItemTypes<TextItem>) {
    @JvmOverloads
    fun error(message: String, boldStyle: Boolean = false) {
        // Empty messages are dropped and add no line.
        if (message.isNotEmpty()) {
            // The item id is the message's hash, so identical messages get the same id.
            CoroutineScope(Dispatchers.Main).launch {
                // color mode 1 marks an error line
                adapter.add(TextItem().withId(message.hashCode().toLong())
                    .setColor(1)
                    .setBold(boldStyle)
                    .setText(message))
                // The count is read after the add, in the same coroutine, so it includes the new
                // line.
                recyclerView.smoothScrollToPosition(fastApkAdapter.itemCount)
            }
        }
    }

    @JvmOverloads
    fun info(message: String, boldStyle: Boolean = false) {
        if (message.isNotEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                // color mode 0 marks an info line
                adapter.add(TextItem().withId(message.hashCode().toLong())
                    .setColor(0)
                    .setBold(boldStyle)
                    .setText(message))
                recyclerView.smoothScrollToPosition(fastApkAdapter.itemCount)
            }
        }
    }

    /**
     * Removes every line from the item adapter on the main dispatcher, with no scroll.
     */
    fun clear() {
        CoroutineScope(Dispatchers.Main).launch {
            adapter.clear()
        }
    }
}
