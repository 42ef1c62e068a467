package xml

import android.content.Context
import android.content.pm.PackageManager
import model.PermissionInfo
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/** Reads the permissions of a decoded (text) AndroidManifest.xml. */
object XmlSerializer2 {

    /**
     * The android:name of each uses-permission, in file order, with the label and description the
     * device's PackageManager gives it (the short name and an empty text when it knows none).
     * A manifest that does not parse throws with the parser's message.
     */
    fun loadPermissions(context: Context, file: File): MutableList<PermissionInfo> {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
        val nodes = document.documentElement.getElementsByTagName("uses-permission")
        val permissions = ArrayList<PermissionInfo>()
        for (i in 0 until nodes.length) {
            val name = (nodes.item(i) as Element).getAttribute("android:name")
            if (name.isNotEmpty()) {
                permissions.add(describe(context, name))
            }
        }
        return permissions
    }

    fun describe(context: Context, name: String): PermissionInfo {
        val pm = context.packageManager
        return try {
            val info = pm.getPermissionInfo(name, 0)
            PermissionInfo(name, info.loadLabel(pm).toString(), info.loadDescription(pm)?.toString() ?: "")
        } catch (e: PackageManager.NameNotFoundException) {
            PermissionInfo(name, name.substringAfterLast('.'), "")
        }
    }
}
