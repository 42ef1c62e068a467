/*
 * Builds a plist tree from JSON by first parsing the whole input into a Map, then walking it
 * recursively and emitting element events on an XmlBuilder inside a plist root. writeDict emits a
 * key element before each value. It and writeArray call each other for nested maps and lists, and
 * every other value becomes a string element. The builder's result, shaped by the wrapper, is
 * returned.
 */
package plist.xml;

import java.io.Reader;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;

import convert.ValueConverter;
import mapper.JsonMapper;

public final class PlistXmlWriter implements PlistReader {
	
	public final Wrapping.Wrapper wrapper;
	
	public PlistXmlWriter(Wrapping.Wrapper wrapper) {
		this.wrapper = wrapper;
	}
	
	public final void writeArray(XmlBuilder builder, List<?> list) throws SAXException {
		builder.startElement(null , "array", null, null);
		
		for (Object item : list) {
			if (item instanceof List<?>)
				writeArray(builder, (List<?>) item);
			else if (item instanceof Map<?,?>)
				writeDict(builder, (Map<?,?>) item);
			else
				writeString(builder, String.valueOf(item));
		}
		
		builder.endElement(null, "array", null);
	}

	public final void writeString(XmlBuilder builder, String s) throws SAXException
	{
		builder.startElement(null, "string", null, null);
		builder.characters(s);
		builder.endElement(null, "string", null);
	}

	@Override
	public Object read(Reader r) throws SAXException
	{
		XmlBuilder builder = new XmlBuilder(wrapper);
		builder.startElement(null  , "plist" , null, null);

		// The top-level JSON value must parse to a map, since it is cast to one and handed to
		// writeDict.
		Map<?,?> o = (Map<?,?>) new JsonMapper().fromJson(r, Map.class);
		writeDict(builder, o);

		builder.endElement(null, "plist", null);

		return builder.result();
	}

	public final void writeDict(XmlBuilder builder, Map<?,?> map) throws SAXException {
		builder.startElement(null, "dict", null, null);

		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String key = (String) entry.getKey();
			builder.startElement(null, "key", null, null);
			builder.characters(key);
			builder.endElement(null, "key", null);

			Object value = entry.getValue();
			if (value instanceof List<?>)
				writeArray(builder, (List<?>) value);
			else if (value instanceof Map<?,?>)
				writeDict(builder, (Map<?,?>) value);
			else
				writeString(builder, ValueConverter.convert(entry.getValue()).toString());
		}

		builder.endElement(null, "dict", null);
	}
}
