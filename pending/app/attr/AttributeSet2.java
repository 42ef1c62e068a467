/*
 * Holds the wrapped entries of one styleable attribute and converts between integer values and
 * entry names. The FORMAT style entry decides the kind of set: in a flag set values combine as
 * bits, in an enum set a value must match exactly. findEntries and toStringFor turn an id into the
 * matching named entries and a "|"-joined string. parseAttribute goes the other way, ORing the
 * data of named entries into a literal. fromStyleable yields a set only when wrapAll found a
 * FORMAT entry.
 */
package app.attr;

import app.registry.TransientNodeList;
import app.lookup.ResourceLookup;
import app.xml.XmlEntry;
import app.xml.XmlStyleable;
import app.xml.ConfigService;
import app.xml.ValueType;
import app.value.ResourceValue;

public 	
class AttributeSet2 {
	
	public final 
	AttributeEntry[] entries;

	public 
	AttributeSet2(AttributeEntry[] values) {
		this.entries = values;
	}
	
	public static
	AttributeSet2 fromStyleable(TransientNodeList attr) {
		if (attr == null) {
			return null;
		}
		// The cast assumes the items are an XmlEntry array; any other runtime type throws
		// ClassCastException.
		XmlEntry[] entries = (XmlEntry[]) attr.getItems();
        AttributeEntry[] values = AttributeEntry.wrapAll(entries);
        if (values == null) {
        	return null;
        }
        return new AttributeSet2(values);
	}	
	
	public static 
	boolean hasAttributes(XmlStyleable container) {
		if (container == null) {
			return false;
		}
		XmlEntry[] entries = container.getAttributes();
        AttributeEntry[] values = AttributeEntry.wrapAll(entries);
        // True only when the attributes include a FORMAT style entry, the same test fromStyleable
        // applies.
        boolean result = (values != null);
        return result;
	}

	public 
	AttributeEntry[] findEntries(int id) {
		// A flag set breaks the id into bit entries. An enum set needs one entry whose data equals
		// the id, returned as a one-element array, or else null.
		if (this.isStyleable()) {
			AttributeEntry[] a = this.filterByFlags(id);
			return a;
		}
		AttributeEntry entry = this.findByValue(id);
		if (entry != null) {
			AttributeEntry[] result = new AttributeEntry[] { entry };
			return result;
		}
		return null;
	
	}
	
	public 
	AttributeEntry getFormatEntry() {
		AttributeEntry result = this.findByType(ResourceFormat.FORMAT);
		// Sets built through fromStyleable always have a FORMAT entry; for arrays passed straight
		// to the constructor, the first element is used instead.
		if (result == null) {
			AttributeEntry[] a = this.getEntries();
			result = a[0];
		}
		return result;
	} 
	
	public 
	AttributeEntry findByName(String keyName) {
		for (AttributeEntry entry : this.getEntries()) {
			// Style entries are skipped so only named values compete. Names come from getName, so
			// the hex fallback text can also match.
			if (entry.isStyleEntry()) {
				continue;
			}
			String name = entry.getName();
			if (keyName.equals(name)) {
				return entry;
			}
		}
		return null;
	}
	
	public 
	boolean isEnumFormat() {
		AttributeEntry entry = this.getFormatEntry();
		boolean result = entry.isEnumValue();
	    return result;
	}

	/*
	 * @param a is not null
	 */
	public final	
	int indexForFlag(AttributeEntry[] a, int flags) {
		// Picks a slot for a new flag value among the collected entries. A null or zero-valued
		// slot is taken. An entry whose bits cover the new value means the value is already
		// represented, giving -1. An entry whose bits are a subset of the new value is replaced by
		// it. With [a=0x1, null], value 0x3 replaces a at index 0; with [b=0x3, null], value 0x1
		// gives -1.
		int length = a.length;
		for (int index = 0; index < length; index++) {
			AttributeEntry item = a[index];
			if (item == null) {
				return index;
			}
			int value = item.getDataValue();
			if (value == 0) {
				return index;
			}
			int bitValue = value & flags;
			if (bitValue == flags) {
				return -1;
			}
			if (bitValue == value) {
				return index;
			}
		}
		return -1;
	}
	
	public
	ResourceValue.Literal parseAttribute(String namex)  {
		// Sets whose FORMAT entry marks neither an enum nor a flag set produce no literal.
		if ((namex == null) 
				|| (!this.hasAnyEntries())) {
			return null;
		}
		// Names may be separated by whitespace or '|', and unknown names are ignored. In a flag
		// set with a=0x1 and b=0x4, "a | b" gives 0x5 as a hex literal; an enum set gives a
		// decimal literal.
		String[] array = namex.split("[\\s|]+");
		boolean hit = false;
		int id = 0;
		for (String name : array) {
			AttributeEntry entry = this.findByName(name);
			if (entry != null) {
				id = id | entry.getEntry().getData();
				hit = true;
			}
		}
		if (!hit) {
			return null;
		}
		ValueType xmlFormat = this.isStyleable() 
										? ValueType.INT_HEX  // flag
										: ValueType.INT_DEC; // enum
		ResourceValue.Literal result = new ResourceValue.Literal(xmlFormat, id);
		return result;
	}
	
	public final 
	AttributeEntry findByValue(int value) {
		for (AttributeEntry entry : this.getEntries()) {
			if (entry.isStyleEntry()) {
				continue;
			}
			int val = entry.getDataValue();
			if (value == val) {
				return entry;
			}
		}
		return null;
	}
	
	public final 
	int countNonNull(AttributeEntry[] a) {
		if (a == null) {
			return 0;
		}
		int counter = 0;
		for (AttributeEntry item : a) {
			if (item != null) {
				++counter;
			}
		}
		return counter;
	}
	
	public 
	String toStringFor(ResourceLookup lookup, int id)  {
		AttributeEntry[] found = this.findEntries(id);
		String result = AttributeEntry.joinEntries(lookup, found);
		return result;
	}

	public 
	boolean matchesType(AttributeType type) {
		boolean result = this.getFormatEntry()
								.matchesType(type);
		return result;
	}
	
	public final 
	AttributeEntry[] compact(AttributeEntry[] a) {
		// Drops nulls while keeping order, and returns null when nothing remains.
		int counter = this.countNonNull(a);
		if (counter == 0) {
			return null;
		}
		AttributeEntry[] result = new AttributeEntry[counter];
		int c = 0;
		for (AttributeEntry item : a) {
			if (item != null) {
				result[c] = item;
				++c;
			}
		}
		return result;
	}

	public
	AttributeEntry[] getEntries()  {
		return this.entries;
	}
	
	public final 
	AttributeEntry findByType(ResourceFormat style) {
		AttributeEntry[] a = this.getEntries();
		for (int index = 0; index < a.length; index++) {
			AttributeEntry entry = a[index];
			// getType is null for non-style entries, so passing null returns the first named
			// entry.
			ResourceFormat value = entry.getType();
			if (style == value) {
				return entry;
			}
		}
		return null;
	}
	
	public final 
	boolean hasAnyEntries() {
		boolean result = this.isStyleable() 
								|| this.isEnumFormat();
		return result;
	}
	
	public final 
	AttributeEntry[] filterByFlags(int flags) {
		AttributeEntry[] a = this.getEntries();
		int length = a.length;
		// Results start as a slot array as long as the entries and are compacted at the end.
		AttributeEntry[] result = new AttributeEntry[length];
		for (int c = 0; c < length; c++) {
			AttributeEntry entry = a[c];
			if (entry.isStyleEntry()) {
				continue;
			}
			int value = entry.getDataValue();
			// Only entries whose bits all lie inside flags qualify: with flags 0x5 and entries
			// a=0x1, b=0x4, d=0x2, d is skipped and the result is [a, b].
			int bitValue = flags & value;
			if (bitValue != value) {
				continue;
			}
			// An entry equal to the whole value returns at once and discards any partial matches
			// collected before it.
			if (flags == value) {
				// one flag
				result = new AttributeEntry[] { entry };
				return result;
			}
			int i = this.indexForFlag(result, value);
			if (i >= 0) {
				result[i] = entry;
			}
		}
		result = this.compact(result);
		return result;
	}
	
	@Override
	public
	String toString()  {
		AttributeEntry[] a = this.getEntries();
		StringBuilder config = new StringBuilder();
		// The header uses the FORMAT entry's service name; the entries then follow one per line,
		// numbered from 1.
		AttributeEntry formatEntry = this.getFormatEntry();
		XmlEntry entry = formatEntry.getEntry();
		ConfigService service = entry.getService();
		if (service != null) {
			String name = service.getName();
			config.append(name);
		}
		int length = a.length;
		config.append(", ");
		config.append("childes=");
		config.append(length);
		for (int index = 0; index < length; index++) {
			AttributeEntry item = a[index];
			config.append("\n    [");
			config.append(index + 1);
			config.append("]  ");
			config.append(item.toString());
		}
		return config.toString();
	}
	
	public  
	boolean isStyleable() {
		AttributeEntry entry = this.getFormatEntry();
		// A flag set is one whose FORMAT data has 2 in its high 16 bits.
		boolean result = entry.isFlag();
	    return result;
	}
}
