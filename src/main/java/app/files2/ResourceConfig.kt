package app.files2

import com.reandroid.apk.ApkModule
import com.reandroid.arsc.value.Entry
import values.AttributeRef

/** The resource table (resources.arsc) of a module; close() encodes the changes back into it. */
class ResourceConfig(private val module: ApkModule) {
    private val table = module.tableBlock

    /** The values of one resource, one slot per configuration, or null if the id is unknown. */
    fun findSlotCache(resId: Int): SlotTable? {
        val resource = table.getResource(resId) ?: return null
        return SlotTable(resource.toList())
    }

    fun close() {
        module.refreshTable()
    }

    class SlotTable(private val entries: List<Entry>) {
        /** A configuration whose entry is null has a null slot. */
        fun asList(): List<Slot?> = entries.map { if (it.isNull) null else Slot(it) }
    }

    class Slot(private val entry: Entry) {
        fun value(): AttributeRef = AttributeRef(entry)

        /** A slot that is not required is emptied (its entry becomes null). */
        fun setRequired(required: Boolean) {
            entry.setNull(!required)
        }
    }
}
