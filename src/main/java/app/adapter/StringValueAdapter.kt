package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.decode.StringValueDialog
import app.model.StringEntry
import com.ixtetix.apkeditor.pro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Veri kümesi bellekte korunur; arama/filtre yalnızca görünümü etkiler.
 */
class StringValueAdapter(
    private val activity: Activity,
    private val listener: ResultListener
) : RecyclerView.Adapter<StringValueAdapter.ViewHolder>() {

    interface ResultListener {
        fun onEmptyStateChanged(hasItems: Boolean)
    }

    // İç tutucular
    private val allItems = mutableListOf<StringEntry>()
    private var viewItems: MutableList<StringEntry> = mutableListOf()
    private var querySeq: String? = null
    private var isIdle = true

    /** Düzenlenen değerleri gruba göre (ad → değer) tutar. */
    var edits: MutableMap<String?, MutableMap<String?, String?>> = HashMap()
    private var currentContract: String? = null

    /**
     * Reads the count under the same lock that load and onBindViewHolder take on viewItems.
     */
    override fun getItemCount(): Int = synchronized(viewItems) { viewItems.size }

    /**
     * The id is the row position, so ids follow rows, not entries.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        synchronized(viewItems) {
            val item = viewItems[position]
            holder.nameView.text = item.name
            holder.valueView.text = item.value
            // The listener keeps the position from bind time, and the dialog reads viewItems at
            // that index when the value is clicked.
            holder.valueView.setOnClickListener { view -> onItemClick(position, view) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_stringvalue_static, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById<TextView>(R.id.string_name)!!
        val valueView: TextView = view.findViewById<TextView>(R.id.string_value)!!
    }

    // MARK: - İşlemler

    fun load(contract: String?, data: List<StringEntry>) {
        // Shown rows and allItems, which is the list filter searches, are both replaced by data.
        synchronized(viewItems) {
            currentContract = contract
            viewItems.clear()
            viewItems.addAll(data)
            synchronized(allItems) {
                allItems.clear()
                allItems.addAll(data)
            }
        }
        notifyDataSetChanged()
    }

    fun updateValue(position: Int, value: String?) {
        val changed = synchronized(viewItems) {
            // An out-of-range position or an unchanged value makes this a no-op with no refresh.
            if (position >= 0 && position < viewItems.size && viewItems[position].value != value) {
                val item = viewItems[position]
                // The value is written and recorded in edits, keyed by contract and then by name,
                // only when load has set a contract.
                currentContract?.let { c ->
                    item.value = value
                    // Önbelleğe yaz
                    edits.getOrPut(c) { HashMap() }[item.name] = value
                }
                true
            } else false
        }
        if (changed) notifyDataSetChanged()
    }

    // MARK: - Etkileşimler

    private fun onItemClick(position: Int, view: View) {
        val dialog = StringValueDialog(activity, this, position)
        synchronized(viewItems) {
            val item = viewItems[position]
            dialog.setContent(item.name, item.value)
        }
    }

    // MARK: - Filtreleme

    private fun applyFilterResult(result: MutableList<StringEntry>?) {
        if (result != null) {
            val size = result.size
            this.listener.onEmptyStateChanged(size > 0)
            if (size >= 0) {
                this.viewItems = result
                notifyDataSetChanged()
            }
        }
        // A query left in querySeq while a filter was running runs now; only with none queued does
        // the adapter become idle.
        if (!querySeq.isNullOrEmpty()) {
            val seq = querySeq!!
            this.querySeq = null
            filter(seq)
        } else {
            isIdle = true
        }
    }

    /**
     * Değerlerde arar: önce baştan eşleşenler, sonra kelime başında eşleşenler,
     * en sonda diğer alt dize eşleşmeleri.
     */
    fun filter(sequence: CharSequence): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val startsWith = ArrayList<StringEntry>()
            val afterBoundary = ArrayList<StringEntry>()
            val containsAny = ArrayList<StringEntry>()

            val q = sequence.toString().lowercase()
            val items = synchronized(allItems) { ArrayList(allItems) }
            // Built here and handed to the main thread, the only one that sets viewItems, so the
            // RecyclerView never finds the list changed under it.
            val result: MutableList<StringEntry>
            if (q.isEmpty()) {
                result = items
            } else {
                outer@ for (item in items) {
                    // Every searched entry must have a non-null value, or the search throws.
                    val s = item.value!!.lowercase()
                    var idx = s.indexOf(q)
                    if (idx == 0) {
                        startsWith.add(item)
                        continue
                    }
                    // A later occurrence counts as a word start when a space comes right before
                    // it, e.g. "ab" in "x ab" goes to afterBoundary, and in "xab" to containsAny.
                    if (idx > 0) {
                        // Boşluktan sonra gelen bir eşleşme aranır
                        do {
                            if (s[idx - 1] == ' ') {
                                afterBoundary.add(item)
                                continue@outer
                            }
                            idx = s.indexOf(q, idx + 1)
                        } while (idx > 0)
                        containsAny.add(item)
                        continue
                    }
                    if (s.endsWith(q)) {
                        containsAny.add(item)
                    }
                }

                // Öncelik sırası: [startsWith][afterBoundary][containsAny]
                val finalResult = ArrayList<StringEntry>(startsWith.size + afterBoundary.size + containsAny.size)
                // Each block is appended in turn and keeps its entries in their original order.
                finalResult.addAll(startsWith)      // en başa
                finalResult.addAll(afterBoundary)   // sonra
                finalResult.addAll(containsAny)

                result = finalResult
            }

            // Sonuçları ana iş parçacığında uygula
            CoroutineScope(Dispatchers.Main).launch {
                // The listener and notifyDataSetChanged are called from a coroutine on the main
                // dispatcher, after the IO search.
                applyFilterResult(result)
            }
        }
    }
}
