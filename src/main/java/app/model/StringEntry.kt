package app.model

/** One string resource: its name and its (editable) value. */
class StringEntry(val name: String?, var value: String?)
