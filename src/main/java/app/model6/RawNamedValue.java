/*
 * Pairs an integer name reference with a RawValue in final fields; toString renders both, nesting
 * the RawValue's own text inside braces.
 */
package app.model6;

/**
 * Raw binary value with a name reference.
 *
 */
public class RawNamedValue {
	public final int nameRef;
	public final RawValue rawValue;

	public RawNamedValue(int nameRef, RawValue rawValue) {
		this.nameRef = nameRef;
		this.rawValue = rawValue;
	}

	public RawValue getRawValue() {
		return rawValue;
	}

	public int getNameRef() {
		return nameRef;
	}

	@Override
	public String toString() {
		return "RawNamedValue{" +
				"nameRef=" + nameRef +
				", rawValue=" + rawValue +
				'}';
	}
}
