package setup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Gives a RecyclerView a vertical list layout. */
class RecyclerSetup(private val recyclerView: RecyclerView) {
    fun install() {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    }
}
