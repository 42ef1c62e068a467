/*
 * A chunk that keeps three string-pool indexes: a name index stored in its Config provider, plus
 * its own nameRef and valueRef, both starting at -1. Each index is turned into text through the
 * StringTable of the nearest XmlDocumentReader or SigningBlock ancestor. Setters release the old
 * index's table entry before changing the value and retain the new one afterwards, so the table's
 * per-entry bookkeeping follows the current indexes. attachRefs adds all three to the table, and
 * detachRefs releases them again.
 */
package app.xml.model;

import chunk.Chunk;
import chunk.ConfigTables;
import header.Config;
import app.buffer.IntValue;
import app.buffer.Property;
import item.StringEntry;
import app.tree.Node;
import cache.AbstractCache;
import pool.StringTable;

public abstract class NamedNode extends Chunk {
    public final IntValue nameRef;
    public final IntValue valueRef;

    public NamedNode(ConfigTables configTables, int i) {
        super(new Config(configTables), i + 2);
        // -1 marks "no string"; findStringEntry returns null for any negative index, so lookups on
        // an unset reference give null rather than failing.
        this.nameRef = new IntValue(-1);
        this.valueRef = new IntValue(-1);
        register(this.nameRef);
        register(this.valueRef);
    }

    public int getNameIndex() {
        return ((Config) getProvider()).getNameRef().get();
    }

    public String getNameText() {
        return lookupString(getNameIndex());
    }

    public int getValueIndex() {
        return this.valueRef.get();
    }

    public String getName() {
        return lookupString(getValueIndex());
    }

    @Override
    public String toString() {
        ConfigTables type = ((Config) getProvider()).getType();
        // Without a type in the provider there is nothing useful to print, so the Chunk's own text
        // is used.
        if (type != null) {
            return type.toString() + ": line=" + getLineNumber() + " {" + getName() + "}";
        }
        return super.toString();
    }

    @Override
    public void refresh() {
    }

    public void attachRefs() {
        StringTable stringTable = getStringTable();
        // With no enclosing reader or signing block there is no table, so nothing is registered
        // and the call is a no-op.
        if (stringTable == null) {
            return;
        }
        stringTable.addRef(((Config) getProvider()).getNameRef());
        stringTable.addRef(this.nameRef);
        stringTable.addRef(this.valueRef);
    }

    public void detachRefs() {
        releaseRef(((Config) getProvider()).getNameRef());
        releaseRef(this.nameRef);
        releaseRef(this.valueRef);
    }

    public final void retainRef(IntValue intValue) {
        Property findStringEntry = findStringEntry(intValue.get());
        if (findStringEntry != null) {
            findStringEntry.retain(intValue);
        }
    }

    public void releaseRef(IntValue intValue) {
        Property findStringEntry = findStringEntry(intValue.get());
        if (findStringEntry != null) {
            findStringEntry.release(intValue);
        }
    }

    public SigningBlock getContainer() {
        return (SigningBlock) findAncestorExact(SigningBlock.class);
    }

    public int getLineNumber() {
        return ((Config) getProvider()).getLineRef().get();
    }

    public void setLineNumber(int i) {
        ((Config) getProvider()).getLineRef().setValue(i);
    }

    public int getNameRefValue() {
        return this.nameRef.get();
    }

    public void setName(String str) {
        // A null or empty name clears the index to -1 instead of putting an empty string into the
        // table.
        if (str == null || str.length() == 0) {
            setNameIndex(-1);
            return;
        }
        String nameText = getNameText();
        if (!str.equals(nameText)) {
            // findChild uses getOrCreate, so the string is added to the table if it is absent;
            // entry is null only when no table is reachable, and then the name stays unchanged.
            StringEntry entry = findChild(str);
            if (entry != null) {
                setNameIndex(entry.getIndex());
            }
        }
    }

    public void setNameRef(int i) {
        if (i == getNameRefValue()) {
            return;
        }
        // releaseRef finds the entry from the index currently stored, so it must run before
        // setValue; retainRef then acts on the new index. For example, going from 3 to 7 releases
        // entry 3 and retains entry 7.
        releaseRef(this.nameRef);
        this.nameRef.setValue(i);
        retainRef(this.nameRef);
    }

    public void setNameIndex(int i) {
        if (i == getNameIndex()) {
            return;
        }
        // This is the Config's own IntValue, the same object changed below, so the release and
        // retain calls see the old and the new index in turn.
        IntValue nameRef = ((Config) getProvider()).getNameRef();
        releaseRef(nameRef);
        ((Config) getProvider()).getNameRef().setValue(i);
        retainRef(nameRef);
    }

    public void setValueIndex(int i) {
        if (i == getValueIndex()) {
            return;
        }
        releaseRef(this.valueRef);
        this.valueRef.setValue(i);
        retainRef(this.valueRef);
    }

    public StringEntry addChild(String str) {
        StringTable stringTable = getStringTable();
        if (stringTable == null) {
            return null;
        }
        StringEntry orCreate = stringTable.getOrCreate(str);
        // As well as returning the entry, this points valueRef at it and releases whatever entry
        // valueRef held before.
        setValueIndex(orCreate.getIndex());
        return orCreate;
    }

    public StringEntry findStringRef(String str) {
        StringTable stringTable = getStringTable();
        if (stringTable == null) {
            return null;
        }
        // Behaves exactly like findChild: the string is created in the table when it is missing.
        return stringTable.getOrCreate(str);
    }

    public StringEntry findChild(String str) {
        StringTable stringTable = getStringTable();
        if (stringTable == null) {
            return null;
        }
        return stringTable.getOrCreate(str);
    }

    public StringEntry findStringEntry(int i) {
        if (i < 0) {
            return null;
        }
        // Index i is a position in the table; the cast relies on the table holding StringEntry
        // objects.
        AbstractCache cache = getStringTable();
        if (cache != null) {
            return (StringEntry) cache.getEntryAt(i);
        }
        return null;
    }

    public String lookupString(int i) {
        Property findStringEntry = findStringEntry(i);
        if (findStringEntry != null) {
            return findStringEntry.getString();
        }
        return null;
    }

    public StringTable getStringTable() {
        // The search goes upward and stops at the first match, so a node inside a SigningBlock
        // uses that block's table even when a reader sits higher up.
        for (Node parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof XmlDocumentReader) {
                return ((XmlDocumentReader) parent).getStringTable();
            }
            if (parent instanceof SigningBlock) {
                return ((SigningBlock) parent).getStringTable();
            }
        }
        return null;
    }
}
