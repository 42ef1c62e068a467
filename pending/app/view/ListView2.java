/*
 * Reads the item count and notes where the items begin, then skips past them, leaving the shared
 * reader just after the list. getValue later decodes the items lazily from the context buffer
 * through AnnotationData, starting from that noted position.
 */
package app.view;

import java.util.List;

import app.base.BaseListValue;
import app.items.AnnotationData;
import app.model.Value;
import app.parse.ExtendedList;
import app.parse.ParseContext;

public class ListView2 extends BaseListValue {

    public final ParseContext context;
    public final int count;
    public final int level;

    public ListView2(ParseContext context, ExtendedList list) {
        this.context = context;
        this.count = list.readInt();
        // Taken after the count is read, so it marks the first item. getValue needs it to reread
        // the items.
        this.level = list.getPosition();
        fillItems(list, count);
    }

    // Advances the reader past the given number of values.
    public static void fillItems(ExtendedList list, int count) {
        for (int index = 0; index < count; index++) {
            ViewReader.skip(list);
        }
    }

    public static void fillAll(ExtendedList list) {
        int count = list.readInt();
        fillItems(list, count);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public List getValue() {
        return new AnnotationData(context.getBuffer(), level, count) {
            @Override
            public Value readItem(ExtendedList list, int id) {
                // Each item is decoded with ViewReader.read, using the owning view's context.
                return ViewReader.read(ListView2.this.context, list);
            }
        };
    }

}
