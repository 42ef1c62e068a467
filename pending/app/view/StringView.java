/*
 * Reads a string-table index at position i + 1 when built. getValue looks it up in the context's
 * string list and casts it to String.
 */
package app.view;

import app.base.BaseStringValue;
import app.parse.ExtendedList;
import app.parse.ParseContext;

public class StringView extends BaseStringValue {

    public final ParseContext context;
    public final int index;

    public StringView(ParseContext context, ExtendedList list, int i) {
        this.context = context;
        this.index = list.readSizedInt(i + 1);
    }

    @Override
    public String getValue() {
        return (String) context.getStrings().get(index);
    }

}
