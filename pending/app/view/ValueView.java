package app.view;

import app.backed.BackedMethodReference;
import app.base.BaseMethodValue;
import app.parse.ExtendedList;
import app.parse.ParseContext;
import app.reference.MethodReference;

public class ValueView extends BaseMethodValue {

    public final ParseContext context;
    public final int index;

    public ValueView(ParseContext context, ExtendedList list, int i) {
        this.context = context;
        // Only the index is kept; a new method reference is built on each getValue call.
        this.index = list.readSizedInt(i + 1);
    }

    @Override
    public MethodReference getValue() {
        return new BackedMethodReference(context, this.index);
    }

}
