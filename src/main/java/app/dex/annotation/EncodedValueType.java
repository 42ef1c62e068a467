package app.dex.annotation;

/**
 * Kinds of encoded annotation values. EncodedValue.toString relies on every name starting with
 * ENCODED_.
 */
public enum EncodedValueType {
    ENCODED_NULL,
    ENCODED_BOOLEAN,
    ENCODED_BYTE,
    ENCODED_SHORT,
    ENCODED_CHAR,
    ENCODED_INT,
    ENCODED_LONG,
    ENCODED_FLOAT,
    ENCODED_DOUBLE,
    ENCODED_STRING,
    ENCODED_TYPE,
    ENCODED_ENUM,
    ENCODED_FIELD,
    ENCODED_METHOD,
    ENCODED_METHOD_TYPE,
    ENCODED_METHOD_HANDLE,
    ENCODED_ARRAY,
    ENCODED_ANNOTATION;

    /**
     * Builds a new array on each call, in declaration order, so a caller may change it without
     * affecting others.
     */
    public static EncodedValueType[] allValues() {
        return new EncodedValueType[]{ENCODED_NULL, ENCODED_BOOLEAN, ENCODED_BYTE, ENCODED_SHORT, ENCODED_CHAR,
                ENCODED_INT, ENCODED_LONG, ENCODED_FLOAT, ENCODED_DOUBLE, ENCODED_STRING, ENCODED_TYPE, ENCODED_ENUM,
                ENCODED_FIELD, ENCODED_METHOD, ENCODED_METHOD_TYPE, ENCODED_METHOD_HANDLE, ENCODED_ARRAY,
                ENCODED_ANNOTATION};
    }

}
