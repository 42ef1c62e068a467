package values

/** A value: its kind, its raw data (a resource id for a reference) and its text, if any. */
open class TextAttribute(val type: AttributeType, val data: Int, val stringValue: String?)
