/*
 * Reads an int index at position i + 1 when built. getValue wraps that index with the parse
 * context in a new BackedObjectReference on each call.
 */
package app.view;

import app.backed.BackedObjectReference;
import app.base.BaseObjectValue;
import app.parse.ExtendedList;
import app.parse.ParseContext;
import app.reference.ObjectReference;

public class ObjectView extends BaseObjectValue {

    public final ParseContext context;
    public final int index;

    public ObjectView(ParseContext context, ExtendedList list, int i) {
        this.context = context;
        this.index = list.readSizedInt(i + 1);
    }

    @Override
    public ObjectReference getValue() {
        return new BackedObjectReference(context, this.index);
    }

}
