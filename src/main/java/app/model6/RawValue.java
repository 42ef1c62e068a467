/*
 * Holds a resource value as two final ints, a type code and the value itself.
 */
package app.model6;

/**
 * Raw binary resource value together with its type.
 *
 */
public final class RawValue {
	public final int type;
	public final int value;

	public RawValue(int type, int value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public int getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Type 16 and value 5 print as RawValue: type=0x10, value=5.
		return "RawValue: type=0x" + Integer.toHexString(type) + ", value=" + value;
	}
}
