/*
 * Maps enum constants to JSON numbers and back. The constructor builds three lookup tables once
 * per enum class (name to constant, int to constant, constant to int), where the int is the
 * constant's integer "value" field if the enum declares one, else its ordinal. Writes emit the
 * number for a constant; reads accept a number, a numeric string or a constant name. The factory
 * sends constant-specific subclasses to their declaring enum.
 */
package adapters;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import filter.AdapterContext;
import filter.TypeAdapter;
import filter.TypeAdapterFactory;

import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;
import types.TypeToken;

public class EnumAdapter extends TypeAdapter {

    public static class EnumAdapterFactory implements TypeAdapterFactory {

        @Override
        public TypeAdapter create(AdapterContext gson, TypeToken typeToken) {
            Class rawType = typeToken.getRawType();
            // Rejects non-enum types and the abstract Enum class itself, which has no constants.
            if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                return null;
            }
            // A constant with its own body is an anonymous subclass whose isEnum() is false; its
            // superclass is the real enum. Example: in enum Op { PLUS { } }, PLUS's class extends
            // Op.
            if (!rawType.isEnum()) {
                rawType = rawType.getSuperclass();
            }
            try {
                return new EnumAdapter(rawType);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Static and mutable: changing it affects only adapters constructed afterwards.
     */
    public static String valueFieldName = "value";

    public final Map nameToConstant = new HashMap<>();
    public final Map intToConstant = new HashMap<>();
    /**
     * If two constants share one int, intToConstant keeps the later one in declaration order,
     * while constantToInt still holds both.
     */
    public final Map constantToInt = new HashMap<>();

    /**
     * Constructs a new EnumAdapter for the specified enum class. If the enum
     * declares a field named "value", that field must hold an integer, and its
     * value is used to serialize each constant. Otherwise the ordinal is used.
     */
    public EnumAdapter(Class classOfT) throws IllegalAccessException {
        try {
            Field valueField = classOfT.getDeclaredField(valueFieldName);
            // This IllegalArgumentException is not caught by the factory and propagates to its
            // caller.
            if (valueField.getType() != int.class && valueField.getType() != Integer.class) {
                throw new IllegalArgumentException("The field 'value' must contain an integer value.");
            }
            // Needed so a private "value" field can be read.
            valueField.setAccessible(true);
            for (Enum constant : (Enum[]) classOfT.getEnumConstants()) {
                nameToConstant.put(constant.name(), constant);
                Integer value = (Integer) valueField.get(constant);
                intToConstant.put(value, constant);
                constantToInt.put(constant, value);
            }
        } catch (NoSuchFieldException e) {
            // Ordinal fallback. Example: enum { A, B } maps A to 0 and B to 1.
            for (Enum constant : (Enum[]) classOfT.getEnumConstants()) {
                nameToConstant.put(constant.name(), constant);
                int intValue = constant.ordinal();
                intToConstant.put(intValue, constant);
                constantToInt.put(constant, intValue);
            }
        }
    }

    public void writeEnum(JsonWriter jsonWriter, Enum value) throws IOException {
        if (value != null) {
            jsonWriter.numberValue((Number) constantToInt.get(value));
        } else {
            jsonWriter.stringValue(null);
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        writeEnum(jsonWriter, (Enum) value);
    }

    @Override
    public Enum read(JsonReader jsonReader) throws IOException {
        JsonToken peeked = jsonReader.peek();
        if (peeked == JsonToken.NULL) {
            jsonReader.nextNull();
        } else if (peeked == JsonToken.NUMBER) {
            // An int with no matching constant gives null rather than an error.
            return (Enum) intToConstant.get(jsonReader.nextInt());
        } else {
            String value = jsonReader.nextString();
            try {
                // Strings are tried as numbers first; only text that fails to parse is looked up
                // by name. Example: "1" finds the constant with int 1, "B" finds constant B, and
                // an unknown string gives null.
                return (Enum) intToConstant.get(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                return (Enum) nameToConstant.get(value);
            }
        }

        return null;
    }
}
