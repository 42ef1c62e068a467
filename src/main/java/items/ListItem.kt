package items

/** A permission of a manifest: its name, and the label and description that the device gives it. */
open class ListItem(val name: String, val label: String, val description: String)
