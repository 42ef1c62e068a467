/*
 * Shows one build-log line as a list row. The chained setters configure the item before binding.
 * onBindViewHolder applies colour and weight, then parses the message for a source location. When
 * that file exists, it shows an edit button that opens the file at the reported line. bindDetails
 * picks between a shortened path-plus-message text and the raw message, and resetHolder clears
 * text and typeface when a row is recycled.
 */
package app.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.intent.SourceIntents
import app.ui.adapter.LayoutAdapter
import com.ixtetix.apkeditor.pro.R
import java.io.File
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref

open class BuildLogItem(
    private val activity: Activity,
    private val projectName: String
) : LayoutAdapter<BuildLogItem.LogViewHolder>() {

    /**
     * Each of these stays null until its setter is called, and null leaves the default colour and
     * normal weight.
     */
    private var message: String? = null
    private var highlight: Int? = null
    private var bold: Boolean? = null

    override fun getLayoutResId(): Int {
        return R.layout.item_build_project
    }

    override fun getType(): Int {
        return R.id.item_log
    }

    override fun createViewHolder(view: View): LogViewHolder {
        return LogViewHolder(view)
    }

    fun setMessage(message: String?): BuildLogItem {
        this.message = message
        return this
    }

    open fun resetHolder(holder: LogViewHolder) {
        super.onViewRecycled(holder)
        holder.messageView.text = null
        holder.messageView.typeface = null
    }

    override fun onBindViewHolder(holder: LogViewHolder, payload: List<Any>) {
        super.onBindViewHolder(holder, payload)

        // Apply highlight color
        val h = highlight
        // Only the value 1 changes the colour, to red.
        if (h != null && h == 1) {
            holder.messageView.setTextColor(Color.RED)
        } else {
            // Rows are reused, so the holder's captured default colours must be restored here,
            // otherwise a recycled red row would stay red.
            holder.messageView.setTextColor(holder.defaultTextColors)
        }

        // Apply Bold Font State
        if (bold == true) {
            holder.messageView.typeface = Typeface.DEFAULT_BOLD
        }

        // Hidden first so a recycled row never keeps a previous entry's button; it is shown again
        // only when a usable path is parsed.
        holder.editButton.visibility = View.GONE

        // Parse "Source: <path>;Line: <n>;Message: <text>" so the entry can open the source line
        message?.let { msgBody ->
            var sourcePath: String? = null
            var message: String? = null
            // An IntRef lets the click listener read the line chosen during parsing; it stays 0
            // when the pattern does not match.
            val lineRef = Ref.IntRef()
            
            val matcher = Pattern.compile("(Source: )(.+)(;)(Line: )(\\d+)(;)((Message: )|(Column: ))(.*)")
                .matcher(msgBody)
                
            if (matcher.find()) {
                sourcePath = matcher.group(2)
                // A path that does not exist on disk is dropped, so no edit button appears and the
                // raw text is shown.
                if (sourcePath != null && !File(sourcePath).exists()) {
                    sourcePath = null
                }
                
                val lineStr = matcher.group(5)
                if (lineStr != null) {
                    // Converts to a zero-based line: "Line: 12" stores 11.
                    lineRef.element = lineStr.toInt() - 1
                }
                
                // Only the Message variant supplies display text; with "Column: " the message
                // stays null and bindDetails falls back to the raw text.
                message = if (matcher.group(7)?.startsWith("Message") == true) {
                    matcher.group(10)
                } else {
                    null
                }
            }

            var targetFound = false

            if (sourcePath != null) {
                holder.editButton.visibility = View.VISIBLE
                holder.editButton.setOnClickListener { view ->
                    activity.startActivity(SourceIntents.create(activity, sourcePath, null, lineRef.element, null))
                }
                targetFound = true
            }
            
            if (!targetFound) {
                holder.editButton.visibility = View.GONE
            }

            bindDetails(holder, msgBody, message, sourcePath)
        }
    }

    /**
     * The short form is used only when both a message and an existing path were parsed. The
     * project name is removed from the path, so "/w/Demo/src/A.java" with project "Demo" becomes
     * "/w/src/A.java", and the message follows on a new line with a trailing newline.
     */
    fun bindDetails(holder: LogViewHolder, raw: String?, message: String?, sourcePath: String?) {
        if (message != null && sourcePath != null) {
            var text: String = sourcePath
            text = text.replace("$projectName/", "")
            text = text.replace("$projectName", "")
            text += "\n$message"
            text += "\n"
            holder.messageView.text = text
        } else {
            holder.messageView.text = raw
        }
    }

    /**
     * Delegates to resetHolder so subclasses can extend the cleanup by overriding it.
     */
    override fun onViewRecycled(holder: LogViewHolder) {
        resetHolder(holder)
    }

    fun setStableId(stableId: Long): BuildLogItem {
        setItemId(stableId)
        return this
    }

    fun setHighlight(highlight: Int): BuildLogItem {
        this.highlight = highlight
        return this
    }

    fun setBold(bold: Boolean): BuildLogItem {
        this.bold = bold
        return this
    }

    class LogViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var messageView: TextView = itemView.findViewById(R.id.item_log)
        val defaultTextColors = messageView.textColors
        val editButton: Button = itemView.findViewById(R.id.editor)
    }
}
