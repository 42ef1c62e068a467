/*
 * Turns JSON text into a plist tree by reading it token by token and replaying each token as an
 * element event on an XmlBuilder, all inside one plist root. Objects become dict elements, arrays
 * become array elements, member names become key elements and strings become string elements.
 * Booleans, numbers and nulls are consumed without any output. The builder's result, built with
 * the given wrapper, is returned once the JSON reader is closed.
 */
package plist.xml;

import java.io.IOException;
import java.io.Reader;

import org.xml.sax.SAXException;

import json.JsonReader;

public final class PlistStreamReader implements PlistReader {

	public final Wrapping.Wrapper wrapper;

	public PlistStreamReader(Wrapping.Wrapper valueWrapper)
	{
		wrapper = valueWrapper;
	}

	@Override
	public Object read(Reader r) throws IOException, SAXException
	{
		XmlBuilder builder = new XmlBuilder(wrapper);

		try (JsonReader j = new JsonReader(r))
		{
			j.setLenient(true);
			boolean loop = true;
			// The root is opened before the first token and closed only after END_DOCUMENT ends
			// the loop, so every emitted element nests inside it.
			builder.startElement(null , "plist" , null, null);
			while(loop)
			{
				switch (j.peek())
				{
					case BEGIN_ARRAY:
						builder.startElement(null, "array", null, null);
						j.beginArray();
						break;
					case BEGIN_OBJECT:
						builder.startElement(null, "dict", null, null);
						j.beginObject();
						break;
					case BOOLEAN:
						// booleans are skipped
						j.nextBoolean();
						break;
					case END_ARRAY:
						builder.endElement(null, "array", null);
						j.endArray();
						break;
					case END_DOCUMENT:
						loop = false;
						break;
					case END_OBJECT:
						builder.endElement(null, "dict", null);
						j.endObject();
						break;
					case NAME:
						builder.startElement(null, "key", null, null);
						String name = j.nextName();
						builder.characters(name);
						builder.endElement(null, "key", null);
						break;
					case NULL:
						j.nextNull();
						break;
					case NUMBER:
						// numbers are skipped
						j.nextDouble();
						break;
					case STRING:
						builder.startElement(null, "string", null, null);
						String value = j.nextString();
						builder.characters(value);
						builder.endElement(null, "string", null);
						break;
					default:
						break;
				}
			}
			builder.endElement(null, "plist", null);
		}
		return builder.result();
	}
}
