/*
 * Shows a manifest XML file as one row per line and lets the user collapse elements, edit single
 * lines and delete whole elements. loadLines reads the file into lines and visibleLines, which
 * share the same line objects, and linkTags pairs opening with closing lines by setting openIndex
 * and closeIndex. rebuildVisible then derives visibleLines from lines, leaving out deleted lines
 * and the inside of collapsed elements. Each edit or deletion rebuilds the whole file text from
 * lines not marked deleted, re-indented with tabs, and passes it to the listener.
 */
package app.adapter

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.decode.ManifestSourceEditor
import app.decode.XmlLineEditor
import app.util.BitmapLoader
import app.util.NamespaceResolver
import com.ixtetix.apkeditor.pro.R
import java.io.BufferedReader
import java.io.FileReader
import java.util.EmptyStackException
import java.util.Stack

class ManifestAdapter(
    private val activity: Activity,
    private val filePath: String?,
    private val listener: AnnotationData?
) : RecyclerView.Adapter<ManifestAdapter.ManifestViewHolder>(), AnnotationData, XmlLineEditor.XmlLineListener {

    /**
     * lines holds every line of the file in order; visibleLines is the subset currently shown, and
     * RecyclerView positions index into it.
     */
    private val lines = mutableListOf<TagLine>()
    private val visibleLines = mutableListOf<TagLine>()

    init {
        loadLines()
    }

    /**
     * Reads the file line by line and links the XML tags.
     */
    private fun loadLines() {
        try {
            // Each line is wrapped with a running index. A read failure is only printed, so the
            // lists keep whatever was read before it and linkTags still runs.
            val reader = BufferedReader(FileReader(filePath))
            var index = 0
            while (true) {
                val line = reader.readLine() ?: break
                val dataLine = TagLine(index, line, "\t")
                lines.add(dataLine)
                visibleLines.add(dataLine)
                index++
            }
            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        linkTags()
    }

    fun reload() {
        synchronized(visibleLines) {
            lines.clear()
            visibleLines.clear()
            loadLines()
        }
        // Notified outside the lock, after both lists have been refilled.
        notifyDataSetChanged()
    }

    /**
     * Links each opening tag with its closing tag. Unbalanced tags disable collapsing.
     */
    fun linkTags() {
        try {
            val stack = Stack<TagLine>()
            val size = visibleLines.size
            var i = 0
            while (i < size) {
                val line = visibleLines[i]
                
                // Lines with indent level 0 are skipped and take part in no pairing.
                if (line.indentLevel > 0) {
                    // A self-closing element opens and closes on its own line, so both indices
                    // point at it.
                    if (line.line.endsWith("/>")) {
                        line.openIndex = line.startMode
                        line.closeIndex = line.openIndex
                    } else if (line.line.startsWith("</")) {
                        // A closing line pairs with the most recent unclosed opener, and both
                        // lines then know the element's span.
                        val opener = stack.pop()
                        
                        opener.closeIndex = line.startMode
                        line.openIndex = opener.startMode
                        
                        line.closeIndex = line.startMode
                    } else {
                        line.openIndex = line.startMode
                        stack.push(line)
                    }
                }
                i++
            }
        } catch (e: EmptyStackException) {
            // A closing line with no opener empties the stack. Every indent level is then set to
            // 0, which hides all collapse icons in onBindViewHolder and makes later linkTags
            // passes skip every line.
            for (i in visibleLines.indices) {
                visibleLines[i].indentLevel = 0
            }
        }
    }

    /**
     * Rebuilds the list of visible lines, skipping deleted lines and those inside collapsed tags.
     */
    fun rebuildVisible() {
        visibleLines.clear()
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            
            // Lines marked isOpening are those deleteSection removed; they stay hidden until
            // reload.
            if (line.isOpening) {
                i++
                continue
            }
            
            visibleLines.add(line)
            
            if (line.closed && line.closeIndex > i) {
                i = line.closeIndex
            }
            
            i++
        }
    }

    override fun notifyListener(modified: String?) {
        listener?.notifyListener(modified)
    }

    /**
     * Refuses deletion of the manifest and application elements and of MAIN action and LAUNCHER
     * category lines. It also refuses any activity or intent-filter whose span holds a MAIN action
     * line; every other tag may be deleted.
     */
    private fun isDeletable(line: TagLine): Boolean {
        return when (line.tagName) {
            "activity",
            "intent-filter" -> !hasMainAction(line)
            "action" -> !line.line.contains("android.intent.action.MAIN")
            "category" -> !line.line.contains("android.intent.category.LAUNCHER")
            "manifest",
            "application" -> false
            else -> true
        }
    }

    /**
     * Marks the lines of the given element as deleted and passes the remaining text to the listener.
     */
    override fun deleteSection(line: TagLine): String? {
        // A refusal returns a message string instead of null; nothing is marked and the listener
        // is not called.
        if (!isDeletable(line)) {
            return activity.resources.getString(R.string.section_undeletable)
        }

        val fromIndex = line.openIndex
        val toIndex = line.closeIndex

        val modified = StringBuilder()
        synchronized(visibleLines) {
            var i = 0
            val size = lines.size
            while (i < size) {
                val entry = lines[i]
                // Every line whose position falls inside the element's span, both ends included,
                // is marked. For example, openIndex 10 and closeIndex 14 mark five lines.
                if (fromIndex <= entry.startMode && entry.startMode <= toIndex) {
                    entry.isOpening = true
                }
                
                if (!entry.isOpening) {
                    modified.append("\t".repeat(entry.indentLevel)).append(entry.line).append('\n')
                }
                i++
            }
            rebuildVisible()
        }

        notifyDataSetChanged()
        listener?.notifyListener(modified.toString())
        return null
    }

    /**
     * Scans lines from openIndex up to but not including closeIndex, so the closing line itself is
     * not checked.
     */
    private fun hasMainAction(line: TagLine): Boolean {
        var i = line.openIndex
        val end = line.closeIndex
        while (i < end) {
            val child = lines[i]
            if ("action" == child.tagName && child.line.contains("android.intent.action.MAIN")) {
                return true
            }
            i++
        }
        return false
    }

    override fun getItemCount(): Int {
        return visibleLines.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Replaces the text of the edited line and passes the updated text to the listener.
     */
    override fun onLineEdited(mode: Int, newLine: String) {
        val modified = StringBuilder()

        // Every line with the edited position gets the new text, and the full file text is built
        // in the same pass from lines not marked deleted.
        synchronized(this) {
            for (line in lines) {
                if (line.startMode == mode) {
                    line.line = newLine
                }
                if (!line.isOpening) {
                    modified.append("\t".repeat(line.indentLevel)).append(line.line).append('\n')
                }
            }
            for (line in visibleLines) {
                if (line.startMode == mode) {
                    line.line = newLine
                    break
                }
            }
        }

        notifyDataSetChanged()
        notifyListener(modified.toString())
    }

    override fun onBindViewHolder(holder: ManifestViewHolder, position: Int) {
        val data = visibleLines[position]
        holder.lineText.text = NamespaceResolver.format(data.line)
        holder.lineText.typeface = Typeface.MONOSPACE

        // Only lines with indent above 0 get a collapse icon, so after a linkTags failure no row
        // can be collapsed.
        if (data.indentLevel > 0) {
            holder.collapseIcon.visibility = View.VISIBLE
            holder.collapseIcon.setImageBitmap(createCollapseIcon(data))
            holder.collapseIcon.setOnClickListener { toggleCollapse(this, data, it) }
        } else {
            holder.collapseIcon.visibility = View.GONE
        }
        
        val activity = activity
        holder.itemView.setOnClickListener { openLineEditor(activity, this, data, it) }
        holder.itemView.setOnLongClickListener { showLineMenu(activity, this, data, it) }
    }

    /**
     * Creates the chevron down / right icon, shifted right by the line's indent level.
     */
    private fun createCollapseIcon(data: TagLine): Bitmap {
        // The bitmap is one 48-pixel square per indent level, and the chevron goes in the last
        // square. Indent 3 gives a 144-wide bitmap with the icon drawn at x = 96.
        val iconSize = 48
        val canvasWidth = iconSize * data.indentLevel
        val bitmap = Bitmap.createBitmap(canvasWidth, iconSize, Bitmap.Config.ALPHA_8)

        // Self-closing and closing lines have closeIndex equal to their own position, so they get
        // a blank bitmap. Openers get a down chevron when expanded and a right chevron when
        // collapsed.
        if (data.closeIndex != data.startMode) {
            val icon = if (!data.closed) {
                BitmapLoader.loadBitmap(activity, R.drawable.manifest_chevron_down)
            } else {
                BitmapLoader.loadBitmap(activity, R.drawable.manifest_chevron_right)
            }
            val canvas = Canvas(bitmap)
            canvas.drawBitmap(icon, (canvasWidth - iconSize).toFloat(), 0f, Paint())
        }
        return bitmap
    }

    private fun toggleCollapse(adapter: ManifestAdapter, line: TagLine, v: View) {
        synchronized(adapter.visibleLines) {
            // Flipping closed alone changes nothing on screen; rebuildVisible must run before
            // notifying so the hidden range is recomputed.
            line.closed = !line.closed
            adapter.rebuildVisible()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManifestViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_manifestline, parent, false)
        return ManifestViewHolder(view)
    }

    class ManifestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val lineText: TextView = itemView.findViewById<TextView>(R.id.line_data)!!
        val collapseIcon: ImageView = itemView.findViewById<ImageView>(R.id.collapse_icon)!!
    }

    companion object {
        /**
         * The adapter, which implements XmlLineEditor.XmlLineListener, is passed with the line's
         * position and text. onLineEdited matches an edit by that same position.
         */
        private fun openLineEditor(
            activity: Activity,
            adapter: ManifestAdapter,
            data: TagLine,
            v: View
        ) {
            // Opens the editor dialog for this line
            XmlLineEditor(activity, adapter, data.startMode, data.line)
        }

        private fun showLineMenu(
            activity: Activity,
            adapter: ManifestAdapter,
            line: TagLine,
            v: View
        ): Boolean {
            // Constructs a ManifestSourceEditor with the file path, the tapped line and the
            // adapter. Returning true consumes the long press so no click follows.
            ManifestSourceEditor(activity, adapter.filePath, line, adapter)
            return true
        }
    }
}
