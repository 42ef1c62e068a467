package com.ixtetix.apkeditor.project

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ixtetix.apkeditor.activities.ApkInfoActivity
import com.ixtetix.apkeditor.pro.R
import java.io.File

/**
 * The rows of the project list: icon, label and folder name, and a delete view whose tag is the
 * row's position and whose clicks go to the activity. Tapping a row opens the project.
 */
class ProjectAdapter(val activity: ProjectListActivity, projects: List<ProjectInfo>) : BaseAdapter(),
    AdapterView.OnItemClickListener {

    /** A project folder and what its info.bin says. */
    class ProjectInfo(
        val dirName: String,
        val label: String,
        /** The launcher icon inside the project folder, or null. */
        val icon: String?,
        /** When info.bin was last written. */
        val lastModified: Long,
        /** The project folder. */
        val path: String,
        /** The APK the project was decoded from. */
        val apkPath: String
    )

    private var items: List<ProjectInfo> = projects

    /** Icons loaded from the projects' APKs, by APK path. */
    private var icons: Map<String?, Drawable?> = HashMap()

    fun updateItems(projects: List<ProjectInfo>) {
        items = projects
    }

    fun setIcons(icons: Map<String?, Drawable?>) {
        this.icons = HashMap(icons)
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ProjectInfo = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(activity).inflate(R.layout.item_project, parent, false)
        val project = items[position]

        val iconView = view.findViewById<ImageView>(R.id.app_icon)!!
        val icon = icons[project.apkPath]
        when {
            icon != null -> iconView.setImageDrawable(icon)
            // Until the APK's icon is loaded, or when the APK is gone, the icon the decode kept.
            project.icon != null && File(project.icon).isFile ->
                iconView.setImageURI(Uri.fromFile(File(project.icon)))
            else -> iconView.setImageResource(android.R.drawable.sym_def_app_icon)
        }
        view.findViewById<TextView>(R.id.app_name)!!.text = project.label
        view.findViewById<TextView>(R.id.app_desc1)!!.text = project.dirName

        val delete = view.findViewById<View>(R.id.menu_delete)!!
        delete.tag = position
        delete.setOnClickListener(activity)
        return view
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent = Intent(activity, ApkInfoActivity::class.java)
        intent.putExtra(ApkInfoActivity.EXTRA_PROJECT_PATH, items[position].path)
        activity.startActivity(intent)
    }
}
