/*
 * Wraps one XML entry and reads meaning from its integer key and data. Keys whose high 16 bits
 * equal 0x100 are style entries, and their low 16 bits select a ResourceFormat; every other key is
 * a named value, resolved through the entry's config source or a ResourceLookup. For the FORMAT
 * style entry, the high 16 bits of data mark an enum set or a flag set, and the low 16 bits carry
 * AttributeType bits. AttributeSet2 relies on every non-null array from wrapAll holding such a
 * FORMAT entry.
 */
package app.attr;

import app.cache3.CacheEntry;
import app.settings.HexFormat;

import app.config.ConfigSource;

import app.lookup.ResourceLookup;

import app.xml.ConfigService;
import app.xml.XmlEntry;

public
class AttributeEntry {
	
	public final
	XmlEntry entry;
	
	public 
	AttributeEntry(XmlEntry entry) {

		this.entry = entry;
	}
	
	public static 
	AttributeEntry[] wrapAll(XmlEntry[] entries) {
		if (entries == null) {
			return null;
		}
		int length = entries.length;
        AttributeEntry[] values = new AttributeEntry[length];
        AttributeEntry formatEntry = null;
		for (int index = 0; index < length; index++) {
			XmlEntry entry = entries[index];
        	AttributeEntry item = new AttributeEntry(entry);
            values[index] = item;
            // Only the first FORMAT entry is recorded, and only as a found marker; without one the
            // whole array is dropped, so an empty input also gives null.
            if ((formatEntry == null) 
            		&& (ResourceFormat.FORMAT == item.getType())) {
        		formatEntry = item;
        	}
		}
        if (formatEntry != null) {
        	return values;
        }
		return null;
	}
	
	/*
	 * @param entries can be null
	 */
	public static
	String joinEntries(ResourceLookup lookup, AttributeEntry[] entries) {
		if (entries == null) {
			return null;
		}
		int length = entries.length;
		if (length == 0) {
			return null;
		}
		// Null elements are skipped and names are separated by '|', so [a, null, b] gives "a|b";
		// an array with no non-null element gives null, not an empty string.
		StringBuilder resultx = new StringBuilder();
		boolean counter = false;
		for (int index = 0; index < length; index++) {
			AttributeEntry entry = entries[index];
			if (entry == null) {
				continue;
			}
			if (counter) {
				resultx.append("|");
			}
			String s = entry.resolveName(lookup);
			resultx.append(s);
			counter = true;
		}

		if (counter) {
			return resultx.toString();
		}
		return null;
	}

	public
	XmlEntry getEntry()  {
		return this.entry;
	}
	
	public 
	String getName() {
		// No lookup is passed, so only the entry's own config source or the hex fallback supplies
		// the name.
		String result = this.resolveName(null);
		return result;
	}
	
	public
	String resolveName(ResourceLookup lookup)  {
		String result = this.resolveSymbol(lookup);
		if (result == null) {
			XmlEntry entry = this.getEntry();
			int key = entry.getKey();
			// When neither source yields text, the key is rendered as hex with the "@0x" prefix,
			// so some name is always returned.
			String s = HexFormat.toPrefixedIntHex("@0x", key);
			result = s;
		}
		return result;
	}
	
	public 
	int getDataValue() {
		XmlEntry entry = this.getEntry();
		return entry.getData();
	}
	
	public
	Integer getOptionalValue() {
		// Only style entries other than FORMAT yield a value: a MIN entry with data 5 gives 5,
		// while FORMAT entries and non-style entries give null.
		ResourceFormat type = this.getType();
		if ((type == null) 
				|| (type == ResourceFormat.FORMAT)) {
			return null;
		}
		int data = this.getEntry().getData();
		return data;
	}

	public 
	boolean isEnumValue() {
		ResourceFormat type = this.getType();
		if (type != ResourceFormat.FORMAT) {
			return false;
		}
		int data = this.getEntry().getData();
		// The shift is arithmetic, but the 0xFFFF mask keeps just the high 16 bits, so data
		// 0x00010000 is an enum set and 0x00020000 is a flag set (see isFlag).
		int group = data >> 16;
		boolean result = ((group & 0xFFFF) == 0x1);
		return result;
	}
	
	public
	boolean isFlag() {
		ResourceFormat style = this.getType();
		if (style != ResourceFormat.FORMAT) {
			return false;
		}
		int data = this.getEntry().getData();
		int group = data >> 16;
		boolean result = ((group & 0xFFFF) == 0x2);
		return result;
	}

	public
	String resolveSymbol(ResourceLookup lookup)  {
		// Style entries carry no symbol, so they skip both lookups.
		if (this.isStyleEntry()) {
			return null;
		}
		String result = null;
		XmlEntry entry = this.getEntry();
		int key = entry.getKey();
		{  
			// The entry's own config source is tried first; when it has no entry for the key, or
			// that entry's preferred text is null, the given lookup is consulted next.
			ConfigService service = entry.getService();
			if (service != null) {
				ConfigSource source = service.getSource();
				if (source != null) {
					CacheEntry it = source.findEntry(key);
					if (it != null) {
					  result = it.getPreferredText();
					  if (result != null) {
					     return result;
					  }
					}
				}
			}
		  }
		if (lookup != null) {
			CacheEntry it = lookup.findEntry(key);
			if (it != null) {
				result = it.getPreferredText();
			}
		}
		return result;
	}

	public 
	ResourceFormat getType() {
		// Non-style entries have no format. Key 0x01000000 has low half 0 and gives FORMAT,
		// 0x01000003 gives L10N, and a low half with no matching constant gives null.
		if (!this.isStyleEntry()) {
			return null;
		}
		XmlEntry entry = this.getEntry();
		int key = entry.getKey() & 0xFFFF;
		ResourceFormat result = ResourceFormat.fromValue((short) key);
		return result;
	}

	
	public 
	boolean matchesType(AttributeType type) {
		boolean result = false;
		if ((type != null) 
				&& (this.getType() == ResourceFormat.FORMAT)) {
			// This is equality, not a bit test: a data low half of 0x0004 matches INTEGER (0x04),
			// but 0x0006 matches neither INTEGER nor STRING.
			int flag = type.getFlag() & 0xFF;
			XmlEntry entry = this.getEntry();
			int data = entry.getData() & 0xFFFF;
			result = (data == flag);
		}	
		return result;
	}
	
	@Override
	public
	String toString()  {
		StringBuilder result = new StringBuilder();
		ResourceFormat style = this.getType();
		if (style != null) {
			result.append(style.toString());
			// FORMAT prints as "format", then "(enum)" or "(flag)", then the decoded types, for
			// example "format(flag)=integer|bool" for data 0x0002000C. Other style formats print
			// their value, like "min=5", and non-style entries print name=hexdata.
			if (style == ResourceFormat.FORMAT) {
				if (this.isEnumValue()) {
					result.append("(enum)");
				}
				else if (this.isFlag()) {
					result.append("(flag)");
				}
				AttributeType[] a = this.getFlagTypes();
				String s = AttributeType.toFlagString(a);
				if (s != null) {
					result.append("=");
					result.append(s);
				}
				return result.toString();
			}
			Integer value = this.getOptionalValue();
			result.append("=");
			result.append(value);
			return result.toString();
		}
		XmlEntry entry = this.getEntry();
		String name = this.getName();
		result.append(name);
		result.append("=");
		String value = HexFormat.intToHex(entry.getData());
		result.append(value);
		return result.toString();
	}
	
	public
	boolean isStyleEntry()  {
		int key = this.getEntry().getKey();
		int high = (key >> 16);
		// For example, key 0x01000000 has high half 0x0100 and is a style entry.
		boolean result = ((high & 0xFFFF) == 0x100);
		return result;
	}
	
	public  
	AttributeType[] getFlagTypes() {
		if (this.getType() != ResourceFormat.FORMAT) {
			return null;
		}
		XmlEntry entry = this.getEntry();
		// The low 16 bits of data go to fromFlags, so 0x0C decodes to INTEGER and BOOL.
		int data = entry.getData() & 0xFFFF;
		AttributeType[] result = AttributeType.fromFlags((short) (data));
		return result;
	}
}
