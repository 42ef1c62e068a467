/*
 * Describes one resource by id, package, type, base name and label, all fixed at construction,
 * plus mutable flags, builder, raw value and entry list. Renaming never mutates an entry:
 * withBaseName builds a new one and copies the mutable fields across by reference, so both entries
 * share the same builder and list objects.
 */
package app.model6;

import java.util.List;

/**
 * An entry in a resource table.
 * <p>
 * Has a resource ID, a package, a type, and a textual name.
 *
 */
public final class ResourceEntry {
    public final int id;
    public final String pkg;
    public final String type;
    public final String baseName;
    public final String label;

    public int flags;
    public ResourceBuilder builder;
    public RawValue rawValue;
    public List entries;

    public ResourceEntry(int id, String pkg, String type, String baseName, String label) {
        this.id = id;
        this.pkg = pkg;
        this.type = type;
        this.baseName = baseName;
        this.label = label;
    }

    public ResourceEntry withGeneratedName() {
        // A base name of icon with id 0x7f020001 becomes icon_res_0x7f020001, and %08x zero-pads
        // smaller ids, so 255 gives icon_res_0x000000ff.
        return this.withBaseName(String.format("%s_res_0x%08x", baseName, id));
    }

    public int getFlags() {
        return flags;
    }

    public String getType() {
        return this.type;
    }

    public ResourceBuilder getBuilder() {
        return builder;
    }

    public int getId() {
        return this.id;
    }

    public ResourceEntry withBaseName(String name) {

        ResourceEntry e = new ResourceEntry(this.id, this.pkg, this.type, name, this.label);

        // The constructor takes only the final fields, so these are copied afterwards; without
        // this step the renamed entry would have 0 and null here.
        e.flags = this.flags;
        e.builder = this.builder;
        e.rawValue = this.rawValue;
        e.entries = this.entries;

        return e;
    }

    public String getLabel() {
        return this.label;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setRawValue(RawValue rawValue) {
        this.rawValue = rawValue;
    }

    @Override
    public String toString() {
        // Shows the id in hex and decimal, then the label and type.baseName.
        return "  0x" + Integer.toHexString(this.id) + " (" + this.id + ")" + this.label + " = " + this.type + "." + this.baseName;
    }

    public RawValue getRawValue() {
        return rawValue;
    }

    public List getEntries() {
        return this.entries;
    }

    public void setBuilder(ResourceBuilder builder) {
        this.builder = builder;
    }

    public String getBaseName() {
        return this.baseName;
    }

    public void setEntries(List entries) {
        this.entries = entries;
    }
}
