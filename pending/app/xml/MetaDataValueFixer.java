/*
 * Wraps a parser so attribute values are never null and digit-only values of a meta-data element's
 * value attribute gain a leading escaped space.
 */
package app.xml;

import app.parser.XmlParser;

import java.util.regex.Pattern;

public class MetaDataValueFixer extends XmlParserWrapper{

    /**
     * Must match the whole value: one optional whitespace character, then digits, so " 42" matches
     * but "4.2" does not.
     */
    public static final Pattern numericPattern = Pattern.compile("\\s?\\d+");

    public MetaDataValueFixer(XmlParser parent) {
        super(parent);
    }


    @Override
    public String getAttributeValue(int index) {
        String value = super.getAttributeValue(index);

        if(value == null)
            return "";
        if(!isNumericMetaValue(index, value))
            return value;
        else {
            // Prefix with an escaped space so the number stays a string value
            return "\\ " + value.trim();
        }
    }

    /**
     * Name checks ignore case.
     */
    public final boolean isNumericMetaValue(int index, String value) {
        return "meta-data".equalsIgnoreCase(super.getName())
                && "value".equalsIgnoreCase(super.getAttributeName(index))
                && super.getAttributeValueType(index) == 3
                && numericPattern.matcher(value).matches();
    }


}
