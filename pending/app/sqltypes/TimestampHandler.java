/*
 * Turns java.sql.Timestamp values into JSON and back by reusing the adapter that the context
 * supplies for java.util.Date. The factory builds a handler only for the Timestamp type. Writing
 * passes the timestamp to that delegate, and reading turns the delegate's Date back into a
 * Timestamp.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import app.json.JsonReader;
import app.json.JsonWriter;
import app.reflect.TypeToken;
import filter.AdapterContext;
import filter.TypeAdapter;
import filter.TypeAdapterFactory;

public class TimestampHandler extends TypeAdapter {

		public final TypeAdapter delegate;
		public TimestampHandler(TypeAdapter delegate) {
				this.delegate = delegate;
		}
		public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
				@Override
				public TypeAdapter create(AdapterContext context, TypeToken type) {
						// The raw types are compared by identity, so a subclass of Timestamp does
						// not match and gets null.
						if (type.getRawType() == Timestamp.class) {
								TypeAdapter delegate = context.getAdapter(Date.class);
								return new TimestampHandler(delegate);
						}
						return null;
				}
		};

		@Override
		public void write(JsonWriter out, Object value) throws IOException {
				this.writeTimestamp(out, (Timestamp)value);
		}

	public void writeTimestamp(JsonWriter out, Timestamp timestamp) throws IOException {
        this.delegate.write(out, timestamp);
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        Date date = (Date) this.delegate.read(in);
        // A null Date from the delegate stays null; otherwise the new Timestamp is built from the
        // Date's epoch milliseconds.
        return date != null ? new Timestamp(date.getTime()) : null;
    }
		
}
