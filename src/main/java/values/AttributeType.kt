package values

import com.reandroid.arsc.value.ValueType

/** The kind of a binary-XML attribute's or a resource's value. */
enum class AttributeType {
    STRING, REFERENCE, OTHER;

    companion object {
        @JvmStatic
        fun of(type: ValueType?): AttributeType = when (type) {
            ValueType.STRING -> STRING
            ValueType.REFERENCE -> REFERENCE
            else -> OTHER
        }
    }
}
