/*
 * A typed constant: a value-kind tag paired with its payload object. NULL_VALUE is one shared
 * instance for the null kind. Equality and hashing use both the tag and the payload, so equal
 * payloads with different tags differ. Because equals compares getClass, a subclass instance never
 * equals a plain EncodedValue.
 */
package app.dex.annotation;

import app.marker.Marker;
import app.marker.NullNode;
import app.marker.Sentinel;
import java.util.Objects;

public class EncodedValue extends NullNode {

    public final static EncodedValue NULL_VALUE = new EncodedValue(EncodedValueType.ENCODED_NULL, null);
    public final EncodedValueType valueType;
    public final Object value;

    public EncodedValue(EncodedValueType valueType, Object value) {
        this.valueType = valueType;
        this.value = value;
    }

    public Object getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EncodedValue that = (EncodedValue) o;
        return valueType == that.getValueType() && Objects.equals(value, that.getValue());
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal values share a hash.
        return Objects.hash(getValueType(), getValue());
    }

    public EncodedValueType getValueType() {
        return this.valueType;
    }

    @Override
    public Marker create() {
        return Sentinel.FIVE;
    }

    @Override
    public String toString() {
        // The string form is chosen by the kind: strings are quoted, null prints bare, and arrays
        // are bracketed.
        switch (valueType) {
            case ENCODED_STRING:
                return "{STRING: \"" + value + "\"}";
            case ENCODED_NULL:
                return "null";
            case ENCODED_ARRAY:
                return "[" + value + "]";
            default:
                // Cuts the eight-character ENCODED_ prefix, so ENCODED_INT with 5 prints {INT: 5}.
                // A constant name shorter than eight characters would throw.
                return "{" + valueType.toString().substring(8) + ": " + value + "}";
        }

    }
}
