/*
 * Bit-flag enum of attribute value types, with ANY as a combined mask. fromFlags decodes a mask
 * into types and combineFlags encodes types back into a mask. parseTypes and toFlagString convert
 * to and from "|"-separated lowercase names.
 */
package app.attr;

import java.util.ArrayList;
import java.util.List;

public
enum AttributeType {
	
	REFERENCE((byte) 0x1), STRING((byte) 0x2),
	INTEGER((byte) 0x4), BOOL((byte) 0x8),
	COLOR((byte) 0x10), FLOAT((byte) 0x20), 
	DIMENSION((byte) 0x40), FRACTION((byte) 0x80),
	ANY((byte) 0xEE);
	
	public final
	byte flags;

	private
	AttributeType(byte bitFlags) {
		this.flags = bitFlags;
	}
	
	public static
	AttributeType[] allValues() {
		return new AttributeType[] { REFERENCE, STRING, INTEGER, BOOL, COLOR, FLOAT, DIMENSION, FRACTION, ANY };
	}
	
	public
	byte getFlag() {

		return this.flags;
	}
	
	@Override
	public
	String toString() {
		return this.name().toLowerCase();
	}
	
	public static
	AttributeType[] fromFlags(short flags) {
		List<AttributeType> a = new ArrayList<>();
		AttributeType[] values = values();
		for (AttributeType type : values) {
			int b = type.flags & 0xFF;
			// The mask keeps FRACTION as 0x80 and ANY as 0xEE, matching the values combineFlags
			// gives.
			if (b == flags) {
				// An exact match wins. Values are scanned in declaration order, so mask 0xEE first
				// collects STRING through FRACTION, then ANY clears them and [ANY] alone is
				// returned; mask 0x06 gives [STRING, INTEGER].
				a.clear();
				a.add(type);
				break;
			}
			if (((b & flags) != 0) 
					&& (type != ANY)) {
				a.add(type);
			}
		}
		return a.toArray(new AttributeType[0]);
	}
	
	public static 
	AttributeType fromName(String name) {
		if (name == null) {
			return null;
		}
		// Matching ignores case, so "Color" finds COLOR; unknown names give null.
		String upper = name.toUpperCase();
		AttributeType[] a = values();
		for (AttributeType item : a) {
			String s = item.name();
			if (upper.equals(s)) {
				return item;
			}
		}
		return null;
	}
	
	public static
	int combineFlags(AttributeType[] a) {
		if (a == null) {
			return 0;
		}
		int result = 0;
		for (AttributeType item : a) {
			if (item != null) {
				// Null items are skipped, so [INTEGER, null, BOOL] gives 0x0C.
				int value = item.flags & 0xFF;
				result |= value;
			}
		}
		return result;
	}
	
	public static 
	String toFlagString(AttributeType[] a) {
		if ((a == null) 
				|| (a.length == 0)) {
			return null;
		}
		StringBuilder result = new StringBuilder();
		int flag = 0;
		boolean canFlag = false;
		for (AttributeType item : a) {
			// ANY anywhere in the array replaces the whole string with "any".
			if (item == ANY) {
				return ANY.toString();
			}
			int n = item.flags;
			// Items sharing bits with ones already written are skipped, so [STRING, STRING, BOOL]
			// gives "string|bool".
			if ((flag & n) != 0) {
				continue;
			}
			flag = flag + n;

			if (canFlag) {
				result.append("|");
			}
			String s = item.toString();
			result.append(s);
			canFlag = true;
		}
		return result.toString();
	}
	
	public static
	AttributeType[] parseTypes(String value) {
		if (value == null) {
			return null;
		}
		String[] words = value.split("[\\s|]+");
		List<AttributeType> types = new ArrayList<>();
		for (String word : words) {
			AttributeType item = fromName(word);
			// Unknown or empty words are dropped, so text with no known name gives an empty array
			// rather than null.
			if (item != null) {
				types.add(item);
			}
		}
		AttributeType[] result = types.toArray(new AttributeType[0]);
		return result;
	}
}
