package app.ui.filelist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.abi.ToolDownloader
import app.preferences.FrameworkState
import app.util.ApkLocator
import com.ixtetix.apkeditor.pro.R
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The build tools, one row each: name, local path, a progress bar and a download button. The row's
 * view tree is the one ToolDownloader walks: child 0 holds the progress bar as its third child,
 * child 1 is the button.
 */
class FileListAdapter(private val files: List<Pair<String, String>>) :
    RecyclerView.Adapter<FileListAdapter.Holder>(), KoinComponent {

    private val downloader: ToolDownloader by inject()

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val name: TextView = row.findViewById<TextView>(R.id.tool_name)!!
        val path: TextView = row.findViewById<TextView>(R.id.tool_path)!!
        val button: ImageButton = row.findViewById<ImageButton>(R.id.tool_download)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_build_tool, parent, false) as LinearLayout)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (name, path) = files[position]
        holder.name.text = name
        holder.path.text = path
        holder.button.setOnClickListener {
            // The tool's path under the app's folder (framework/34/android.jar, bin/<abi>/aapt)
            // appended to the download address of the settings.
            val file = File(path)
            file.parentFile?.mkdirs()
            val url = FrameworkState.toolsUrl().removeSuffix("/") + "/" + file.relativeTo(ApkLocator.getDefaultDir()).path
            downloader.downloadTool(url, file, holder.row)
        }
    }

    override fun getItemCount(): Int = files.size
}
