package values

import com.reandroid.arsc.value.Entry

/** A resource entry's value, kept as the entry so that resolve() can read its text. */
class AttributeRef(private val entry: Entry) :
    TextAttribute(AttributeType.of(entry.resValue?.valueType), entry.resValue?.data ?: 0, null) {

    /** The value with its text read from the table's string pool. */
    fun resolve(): TextAttribute = TextAttribute(type, data, entry.resValue?.valueAsString)
}
