/*
 * Serializes throwables as JSON objects with an optional "message" and a nested "cause", and
 * rebuilds them reflectively. Writing replaces a message-less wrapper with its cause, and writes a
 * cause only when shouldWriteCause finds that it adds information. Reading collects the two
 * fields, then calls the target type's constructor that matches which fields were present, falling
 * back to a RuntimeException of the same shape when that constructor does not exist.
 */
package adapters;

import java.io.IOException;
import java.lang.reflect.Constructor;

import filter.AdapterContext;
import filter.FilterException;
import filter.TypeAdapter;
import filter.TypeAdapterFactory;

import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;
import types.TypeToken;

public class ThrowableAdapter extends TypeAdapter {
    public static class ThrowableAdapterFactory implements TypeAdapterFactory {

        @Override
        public TypeAdapter create(AdapterContext gson, TypeToken e) {
            if (!Throwable.class.isAssignableFrom(e.getRawType())) {
                return null;
            }

            return new ThrowableAdapter(e);
        }
    }

    public final TypeToken throwableType;

    public ThrowableAdapter(TypeToken throwableType) {
        this.throwableType = throwableType;
    }

    /**
     * Returns false when there is no cause, the cause is the throwable itself, or the cause has
     * neither message nor cause. It returns true when the cause lacks a message but has its own
     * cause. Otherwise the cause is written only if the outer message does not already contain the
     * cause's message. Example: outer "failed: timeout" with cause "timeout" gives false.
     */
    public final boolean shouldWriteCause(Throwable throwable) {
        Throwable cause = throwable.getCause();
        if (cause == null || cause == throwable || (cause.getMessage() == null && cause.getCause() == null)) {
            return false;
        }
        if (cause.getMessage() == null) {
            return true;
        }
        return throwable.getMessage() == null || !throwable.getMessage().contains(cause.getMessage());
    }

    public void writeThrowable(JsonWriter jsonWriter, Throwable throwable) throws IOException {
        if (throwable == null) {
            jsonWriter.nullValue();
            return;
        }
        // The wrapper's own class is not represented; output restarts from its cause.
        if (throwable.getMessage() == null && throwable.getCause() != null) {
            writeThrowable(jsonWriter, throwable.getCause());
            return;
        }

        jsonWriter.beginObject();

        if (throwable.getMessage() != null) {
            jsonWriter.name("message");
            jsonWriter.stringValue(throwable.getMessage());
        }

        if (shouldWriteCause(throwable)) {
            jsonWriter.name("cause");
            writeThrowable(jsonWriter, throwable.getCause());
        }

        jsonWriter.endObject();
    }

    @Override
    public void write(JsonWriter jsonWriter, Object throwable) throws IOException {
        writeThrowable(jsonWriter, (Throwable) throwable);
    }

    @Override
    public Throwable read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        jsonReader.beginObject();
        String message = null;
        Throwable cause = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.nextName()) {
                case "message":
                    message = jsonReader.nextString();
                    break;
                case "cause":
                    // The cause is read with this same adapter, so it is rebuilt as the same
                    // throwable type as the outer object.
                    cause = read(jsonReader);
                    break;
                default:
                    // Unknown names are skipped, so extra fields do not break reading.
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        // The constructor is chosen by which fields were present: (), (Throwable), (String) or
        // (String, Throwable).
        try {
            if (message == null && cause == null) {
                Constructor constructor = throwableType.getRawType().getDeclaredConstructor();
                return (Throwable) constructor.newInstance();
            }

            if (message == null) {
                Constructor constructor = throwableType.getRawType().getDeclaredConstructor(Throwable.class);
                return (Throwable) constructor.newInstance(cause);
            }

            if (cause == null) {
                Constructor constructor = throwableType.getRawType().getDeclaredConstructor(String.class);
                return (Throwable) constructor.newInstance(message);
            }

            Constructor constructor = throwableType.getRawType().getDeclaredConstructor(String.class, Throwable.class);
            return (Throwable) constructor.newInstance(message, cause);
        } catch (NoSuchMethodException e) {
            if (message == null && cause == null) {
                return new RuntimeException();
            }
            if (message == null) {
                return new RuntimeException(cause);
            }
            if (cause == null) {
                return new RuntimeException(message);
            }
            return new RuntimeException(message, cause);
        } catch (Exception e) {
            throw new FilterException(e);
        }
    }
}
