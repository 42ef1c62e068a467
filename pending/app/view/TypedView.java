/*
 * Resolves a type name from an index, reads an entry count and notes where the entries start, then
 * skips them. getElements later builds an ItemSet over the context buffer from that position and
 * turns each entry into a ParsedElement.
 */
package app.view;

import java.util.Set;

import app.base.BaseTypedValue;
import app.items.ItemSet;
import app.parse.ExtendedList;
import app.parse.ParseContext;
import app.parse.ParsedElement;

public class TypedView extends BaseTypedValue {

    public final ParseContext context;
    public final String type;
    public final int count;
    public final int level;

    public TypedView(ParseContext context, ExtendedList list) {
        this.context = context;
        this.type = (String) context.getTypeNames().get(list.readInt());
        this.count = list.readInt();
        // Taken after the count is read, so this is where the first entry's index begins.
        this.level = list.getPosition();
        fillItems(list, count);
    }

    // Advances the reader past the given number of entries, each an index followed by a value.
    public static void fillItems(ExtendedList list, int count) {
        for (int id = 0; id < count; id++) {
            list.skipInt();
            ViewReader.skip(list);
        }
    }

    public static void fillAll(ExtendedList list) {
        // Skips the type-name index so the count is read from the same place the constructor reads
        // it.
        list.skipInt();
        int count = list.readInt();
        fillItems(list, count);
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public Set getElements() {
        return new ItemSet(context.getBuffer(), level, count) {
            @Override
            public ParsedElement readItem(ExtendedList list, int id) {
                return new ParsedElement(TypedView.this.context, list);
            }
        };
    }

}
