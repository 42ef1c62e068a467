/*
 * Serializes a Mapping.Entry as a two-element JSON array holding key then value. The key and value
 * adapters are resolved once, in the constructor, from the entry type's first two type arguments,
 * and read consumes the array in the same order that writeEntry produces it.
 */
package adapters;

import java.io.IOException;
import java.lang.reflect.Type;

import filter.AdapterContext;
import filter.TypeAdapter;

import model.Mapping;
import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;
import types.TypeToken;

public class MapAdapter extends TypeAdapter {

    public final TypeAdapter keyAdapter;
    public final TypeAdapter valueAdapter;

    public MapAdapter(AdapterContext gson, TypeToken typeToken)  {
        // Index 0 is taken as the key type and index 1 as the value type, so at least two
        // arguments must resolve.
        Type[] args = TypeUtils.getSupertypeArguments(typeToken, Mapping.Entry.class);
        this.keyAdapter = gson.getAdapter(TypeToken.of(args[0]));
        this.valueAdapter = gson.getAdapter(TypeToken.of(args[1]));
    }

    public void writeEntry(JsonWriter jsonWriter, Mapping.Entry entry) throws IOException {
        if (entry == null) {
            jsonWriter.nullValue();
        } else {
            jsonWriter.beginArray();
            keyAdapter.write(jsonWriter, entry.getKey());
            valueAdapter.write(jsonWriter, entry.getValue());
            jsonWriter.endArray();
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Object entry) throws IOException {
        writeEntry(jsonWriter, (Mapping.Entry) entry);
    }

    @Override
    public Mapping.Entry read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        jsonReader.beginArray();
        // Order matters: the key must be read before the value, mirroring writeEntry.
        Object key = keyAdapter.read(jsonReader);
        Object value = valueAdapter.read(jsonReader);
        Mapping.Entry  entry = new Mapping.Entry (key, value);
        jsonReader.endArray();

        return entry;
    }
}
