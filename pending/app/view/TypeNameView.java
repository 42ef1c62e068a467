/*
 * Reads an index at position i + 1 when built. getValue looks it up in the context's type-name
 * list and casts it to String.
 */
package app.view;

import app.base.ByteBuffer2;
import app.parse.ExtendedList;
import app.parse.ParseContext;

public class TypeNameView extends ByteBuffer2 {

    public final ParseContext context;
    public final int index;

    public TypeNameView(ParseContext context, ExtendedList list, int i) {
        this.context = context;
        this.index = list.readSizedInt(i + 1);
    }

    @Override
    public String getValue() {
        return (String) context.getTypeNames().get(index);
    }

}
