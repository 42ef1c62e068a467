package app.vending

import app.files2.ManifestDocument
import app.xml.model.SigningBlock
import com.reandroid.arsc.chunk.xml.ResXmlElement

/**
 * Finds what the store adds to a split APK's manifest. Not a licence check: it only edits the
 * manifest of a merged APK.
 */
object VendingChecker {
    private const val VENDING_PREFIX = "com.android.vending."

    /** Removes the attribute with this resource id from every element; true if one was removed. */
    @JvmStatic
    fun removeEntry(manifest: ManifestDocument, attrId: Int): Boolean {
        var removed = false
        for (element in elements(manifest.rootElement().element)) {
            if (element.removeAttributesWithId(attrId)) removed = true
        }
        return removed
    }

    /** The <meta-data> elements whose android:name starts with "com.android.vending.". */
    @JvmStatic
    fun findVendingEntries(root: SigningBlock): List<SigningBlock> =
        elements(root.element).filter {
            it.name == "meta-data" &&
                it.searchAttributeByResourceId(android.R.attr.name)?.valueAsString
                    ?.startsWith(VENDING_PREFIX) == true
        }.map { SigningBlock(it) }

    @Suppress("UNCHECKED_CAST")
    private fun elements(root: ResXmlElement): List<ResXmlElement> =
        listOf(root) + (root.recursiveElements() as Iterator<ResXmlElement>).asSequence()
            .filter { it !== root }.toList()
}
