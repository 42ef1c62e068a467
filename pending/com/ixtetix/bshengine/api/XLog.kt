package com.ixtetix.bshengine.api

import androidx.recyclerview.widget.RecyclerView
import item.ItemAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.list.StyledTextAdapter
import types.ItemTypes

class XLog(private val adapter: ItemAdapter, private val recyclerView: RecyclerView, private val fastApkAdapter: ItemTypes) {
    @JvmOverloads
    fun error(message: String, boldStyle: Boolean = false) {
        // Empty messages are dropped, so no blank rows are added. The item id is the message hash,
        // so identical messages share an id.
        if (message.isNotEmpty()) {
            // Callers may log from any thread. The adapter and view changes are posted to the main
            // thread.
            CoroutineScope(Dispatchers.Main).launch {
                // color mode 1 marks an error line
                adapter.add(StyledTextAdapter().setItemId(message.hashCode().toLong())
                    .setColorMode(1)
                    .setBold(boldStyle)
                    .setText(message))
                // The scroll target is the item count of fastApkAdapter, not of adapter.
                recyclerView.smoothScrollToPosition(fastApkAdapter.itemCount)
            }
        }
    }

    @JvmOverloads
    fun info(message: String, boldStyle: Boolean = false) {
        if (message.isNotEmpty()) {
            CoroutineScope(Dispatchers.Main).launch {
                // color mode 0 marks an info line
                adapter.add(StyledTextAdapter().setItemId(message.hashCode().toLong())
                    .setColorMode(0)
                    .setBold(boldStyle)
                    .setText(message))
                recyclerView.smoothScrollToPosition(fastApkAdapter.itemCount)
            }
        }
    }

    fun clear() {
        CoroutineScope(Dispatchers.Main).launch {
            adapter.clear()
        }
    }
}
