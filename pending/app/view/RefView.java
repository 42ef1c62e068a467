/*
 * Reads an int index at position i + 1 when built. getValue wraps that index with the parse
 * context in a new BackedRequest on each call.
 */
package app.view;

import app.backed.BackedRequest;
import app.base.BaseRefValue;
import app.parse.ExtendedList;
import app.parse.ParseContext;
import app.reference.Request;

public class RefView extends BaseRefValue {

    public final ParseContext context;
    public final int index;

    public RefView(ParseContext context, ExtendedList list, int i) {
        this.context = context;
        this.index = list.readSizedInt(i + 1);
    }

    @Override
    public Request getValue() {
        return new BackedRequest(context, this.index);
    }

}
