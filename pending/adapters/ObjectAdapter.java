/*
 * Handles values whose static type is Object. Reads always produce a JsonValue through the
 * context's JsonValue adapter. Writes hand JsonValue instances to that adapter and send everything
 * else back through the context, keyed by the object's runtime class.
 */
package adapters;

import java.io.IOException;

import filter.AdapterContext;
import filter.JsonValue;
import filter.TypeAdapter;

import stream.JsonReader;
import stream.JsonWriter;

public class ObjectAdapter extends TypeAdapter {
    public final AdapterContext gson;
    public final TypeAdapter delegate;

    public ObjectAdapter(AdapterContext gson) {
        this.gson = gson;
        this.delegate = gson.getAdapterForClass(JsonValue.class);
    }

    @Override
    public JsonValue read(JsonReader jsonReader) throws IOException {
        return (JsonValue) this.delegate.read(jsonReader);
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }

        if (obj instanceof JsonValue) {
            this.delegate.write(jsonWriter, (JsonValue) obj);
        } else {
            // Using the runtime class picks the concrete type's adapter instead of recursing into
            // this one.
            this.gson.toJson(obj, obj.getClass(), jsonWriter);
        }
    }
}
