/*
 * Shows app entries in a RecyclerView and narrows them by a search query without blocking the main
 * thread. filter ranks labels on an IO coroutine, then posts the ranked list to the main thread.
 * There applyFilterResult replaces displayed, tells the listener whether anything matched and
 * redraws. If setQuery stored a query meanwhile, that query is filtered next; otherwise idle,
 * which getEnabled reports, becomes true again.
 */
package app.adapter

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.AppEntry
import app.util.ThumbnailLoader
import com.ixtetix.apkeditor.pro.R
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppListAdapter(
    private val packageManager: PackageManager,
    private val allApps: List<AppEntry>,
    private val listener: AppListListener
) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {

    interface AppListListener {
        fun onAppClick(entry: AppEntry)
        fun onAppLongClick(position: Int)
        fun onEmptyStateChanged(hasItems: Boolean)
    }

    private var displayed: List<AppEntry> = allApps
    /**
     * Holds at most one waiting query, and a later setQuery overwrites one that has not run yet.
     */
    private var pendingQuery: String? = null
    private var idle = true

    /**
     * Kept between normalizeName calls so the pattern is compiled once and the buffer is allocated
     * once.
     */
    private var normalizationRegex: Matcher? = null
    private var reusableBuffer: StringBuffer? = null

    // Harf ve rakam dışındaki karakter dizilerini tek boşlukla değiştirir
    private fun normalizeName(raw: String): String {
        val lower = raw.lowercase()
        // Each run of characters that are neither letters nor digits becomes one space, so
        // "Foo--Bar 2!" gives "foo bar 2 ", which trims to "foo bar 2".
        val matcher = normalizationRegex ?: Pattern.compile("([^\\p{L}\\d]+)").matcher(lower).also {
            normalizationRegex = it
        }

        // reset rebinds the cached matcher to this name, or find would go on over the previous
        // input.
        matcher.reset(lower)
        val sb = reusableBuffer ?: StringBuffer().also { reusableBuffer = it }
        sb.setLength(0)

        while (matcher.find()) matcher.appendReplacement(sb, " ")
        matcher.appendTail(sb)

        return sb.toString().trim()
    }

    fun loadIcon(view: ImageView, entry: AppEntry): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // A stored icon is used when present; otherwise it is loaded from PackageManager on
            // the IO thread.
            val drawable = entry.icon ?: entry.appInfo.loadIcon(packageManager)
            ThumbnailLoader.loadThumbnail(view, drawable, this)
        }
    }

    fun filter(query: CharSequence): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val startsWith = mutableListOf<AppEntry>()
            val afterBoundary = mutableListOf<AppEntry>()
            val containsAny = mutableListOf<AppEntry>()

            val q = query.toString().lowercase()
            // Built here and handed to the main thread, the only one that sets displayed, so the
            // RecyclerView never finds the list changed under it.
            val result: List<AppEntry>
            // An empty query brings back the full list without ranking.
            if (q.isEmpty()) {
                result = allApps
            } else {
                // Önce baştan, sonra kelime başında, en sonda herhangi bir yerde eşleşenler
                outer@ for (entry in allApps) {
                    val normalized = normalizeName(entry.label)
                    // Only the label is normalized, while the query is just lowercased.
                    var idx = normalized.indexOf(q)

                    if (idx == 0) {
                        startsWith += entry
                        continue
                    }
                    // A later match counts as a word start only when a space precedes it. For "my
                    // app", "app" at 3 follows a space and goes to afterBoundary, while "pp" at 4
                    // follows 'a', has no later match and goes to containsAny.
                    if (idx > 0) {
                        do {
                            if (normalized[idx - 1] == ' ') {
                                afterBoundary += entry
                                continue@outer
                            }
                            idx = normalized.indexOf(q, idx + 1)
                        } while (idx > 0)
                        containsAny += entry
                        continue
                    }
                    if (normalized.endsWith(q)) {
                        containsAny += entry
                    }
                }

                // Buckets are joined in priority order, and each keeps the order of allApps.
                result = ArrayList<AppEntry>(startsWith.size + afterBoundary.size + containsAny.size).apply {
                    addAll(startsWith)
                    addAll(afterBoundary)
                    addAll(containsAny)
                }
            }

            // notifyDataSetChanged and the listener callback then run on the UI thread.
            CoroutineScope(Dispatchers.Main).launch {
                applyFilterResult(result)
            }
        }
    }

    fun getEnabled() = idle

    fun setEnabled(value: Boolean) {
        idle = value
    }

    /**
     * The stored query runs only when applyFilterResult handles the result of a filter already
     * running.
     */
    fun setQuery(query: String?) {
        pendingQuery = query
    }

    private fun applyFilterResult(result: List<AppEntry>?) {
        if (result != null) {
            val hasItems = result.isNotEmpty()
            listener.onEmptyStateChanged(hasItems)
            displayed = result
            notifyDataSetChanged()
        }

        // A waiting query starts a new filter and leaves idle unchanged, so idle turns true only
        // once no query is waiting.
        if (pendingQuery != null) {
            val queued = pendingQuery
            pendingQuery = null
            filter(queued!!)
        } else {
            idle = true
        }
    }

    override fun getItemCount(): Int = displayed.size

    /** The app shown at this position (sorted, and filtered by the search). */
    fun getItem(position: Int): AppEntry = displayed[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_applist, parent, false)
        return AppViewHolder(view)
    }

    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById<ImageView>(R.id.app_icon)!!
        val nameView: TextView = itemView.findViewById<TextView>(R.id.app_name)!!
        val descView: TextView = itemView.findViewById<TextView>(R.id.app_desc1)!!
        var iconJob: Job? = null
    }

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val entry = displayed[position]

        holder.nameView.text = entry.label
        holder.descView.text = entry.packageName

        // Each bind cancels the holder's earlier icon load and starts a new one for its view.
        holder.iconJob?.cancel()
        holder.iconJob = loadIcon(holder.iconView, entry)

        holder.itemView.setOnClickListener {
            listener.onAppClick(entry)
        }

        holder.itemView.setOnLongClickListener {
            // This is the position at bind time, not one read again when the click happens.
            listener.onAppLongClick(position)
            true
        }
    }

}
