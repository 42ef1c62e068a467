/*
 * Joins the string forms of iterated elements with a fixed separator. Every join and StringBuilder
 * overload ends up in appendTo(Appendable, Iterator), which writes the first element and then a
 * separator before each later one. CharSequence elements are appended as they are, and other
 * elements through toString.
 */
package app.collect.function;

import java.io.IOException;
import java.util.Iterator;
import java.util.Objects;

public class Joiner {
    public final String separator;

    public Joiner(String str) {
        this.separator = (String) Objects.requireNonNull(str);
    }

    public static Joiner on(String str) {
        return new Joiner(str);
    }

    public final StringBuilder appendTo(StringBuilder sb, Iterable iterable) {
        return appendTo(sb, iterable.iterator());
    }

    public CharSequence toString2(Object obj) {
        // A null element fails here with NullPointerException rather than being written as text.
        Objects.requireNonNull(obj);
        if (obj instanceof CharSequence) {
            return (CharSequence) obj;
        }
        return obj.toString();
    }

    public final String join(Iterable iterable) {
        return join(iterable.iterator());
    }

    public Appendable appendTo(Appendable appendable, Iterator it) throws IOException {
        Objects.requireNonNull(appendable);
        // An empty iterator appends nothing. For example, elements a, b, c with separator ", "
        // give "a, b, c", with no trailing separator.
        if (it.hasNext()) {
            appendable.append(toString2(it.next()));
            while (it.hasNext()) {
                appendable.append(this.separator);
                appendable.append(toString2(it.next()));
            }
        }
        return appendable;
    }

    public final StringBuilder appendTo(StringBuilder sb, Iterator it) {
        try {
            appendTo((Appendable) sb, it);
            return sb;
        } catch (IOException e) {
            // StringBuilder's append methods do not throw IOException, so reaching this catch is
            // treated as impossible.
            throw new AssertionError(e);
        }
    }

    public final String join(Iterator it) {
        return appendTo(new StringBuilder(), it).toString();
    }
}
