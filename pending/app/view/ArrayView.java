/*
 * Reads an int index at position i + 1 when built. getValue wraps that index with the parse
 * context in a new BackedArrayReference on each call.
 */
package app.view;

import app.backed.BackedArrayReference;
import app.base.ListOwner;
import app.parse.ExtendedList;
import app.parse.ParseContext;
import app.reference.ArrayReference;

public class ArrayView extends ListOwner {

    public final ParseContext context;
    public final int index;

    public ArrayView(ParseContext context, ExtendedList list, int i) {
        this.context = context;
        this.index = list.readSizedInt(i + 1);
    }

    @Override
    public ArrayReference getValue() {
        return new BackedArrayReference(context, this.index);
    }

}
