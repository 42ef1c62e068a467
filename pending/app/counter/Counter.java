/*
 * Holds a tick scalar, an integer count and a source, built either directly with ticks starting at
 * zero or from a positional argument list at indices 0, 1 and 2. encode adds the same three values
 * in that same order to a builder and returns them wrapped in a connection key.
 */
package app.counter;

import app.core.Arguments;
import app.core.Base;
import app.core.Builder;
import app.core.ByteBuffer2;
import app.core.ConnectionKey;
import app.core.Scalar;
import app.source.Source;

public class Counter extends Base {
    public final Scalar ticks;
    public final int count;
    public final Source source;

    public Counter(int count, Source source) {
        this.ticks = new Scalar(0L);
        this.count = count;
        this.source = source;
    }

    public Counter(Arguments args) {
        this.ticks = Scalar.of(args.get(0));
        // The count is read as a Number and narrowed with intValue, so fractional or wider values
        // are truncated.
        this.count = Scalar.of(args.get(1)).getNumber().intValue();
        this.source = Source.of(args.get(2));
    }

    public static Counter of(Object argument) {
        if (argument instanceof Counter) {
            return (Counter) argument;
        }

        if (argument != null) {
            return new Counter(Arguments.of(argument));
        }

        return null;
    }

    @Override
    public ByteBuffer2 encode() {
        Builder builder = new Builder();
        builder.add(ticks);
        builder.add(new Scalar(count));
        builder.add(source);
        return new ConnectionKey(builder);
    }

    public Source getSource() {
        return source;
    }

    public int getCount() {
        return count;
    }
}
