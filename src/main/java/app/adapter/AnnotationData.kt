package app.adapter

/** Who hears of a manifest's changed text, and who deletes a section of it. */
interface AnnotationData {
    /** The whole text after a change. */
    fun notifyListener(modified: String?)

    /** Deletes the element of this line; a message when it is refused, else null. */
    fun deleteSection(line: TagLine): String? = null
}
