package xml

import java.io.StringWriter
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import items.ListItem
import org.w3c.dom.Document
import org.w3c.dom.Node

object XmlSerialization {
    /** Writes a permission list into a parsed manifest. */
    @JvmField
    val serializer = Serializer()

    class Serializer {
        /**
         * Replaces the manifest's uses-permission elements with one for each item (sorted by name
         * when [sorted]), where the first of them stood (before application when there was none),
         * and returns the whole document as text.
         */
        fun serialize(items: List<*>, document: Document, sorted: Boolean): String {
            val root = document.documentElement
            val nodes = root.getElementsByTagName("uses-permission")
            val old = (0 until nodes.length).map { nodes.item(it) }
            val anchor: Node? = old.firstOrNull() ?: root.getElementsByTagName("application").item(0)
            val indent = anchor?.previousSibling?.takeIf { it.nodeType == Node.TEXT_NODE && it.nodeValue.isBlank() }
                ?.nodeValue ?: "\n    "
            var names = items.map { (it as ListItem).name }
            if (sorted) {
                names = names.sorted()
            }
            for (name in names) {
                val element = document.createElement("uses-permission")
                element.setAttribute("android:name", name)
                root.insertBefore(element, anchor)
                root.insertBefore(document.createTextNode(indent), anchor)
            }
            for (node in old) {
                val before = node.previousSibling
                if (before != null && before.nodeType == Node.TEXT_NODE && before.nodeValue.isBlank()) {
                    root.removeChild(before)
                }
                root.removeChild(node)
            }
            val writer = StringWriter()
            TransformerFactory.newInstance().newTransformer().apply {
                setOutputProperty(OutputKeys.ENCODING, "utf-8")
            }.transform(DOMSource(document), StreamResult(writer))
            return writer.toString()
        }
    }
}
