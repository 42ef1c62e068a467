/*
 * Wraps another writer, inserting indent spaces before the first character of each line and
 * replacing every '\n' with the platform line separator. The atLineStart flag carries state
 * between calls: a newline sets it, and the indent is written only when the next non-newline
 * character arrives. As a result, blank lines get no trailing spaces, and a change of indent
 * applies to the next line begun. The array and string writers split their input at newlines and
 * send each piece through the segment methods, which do the indent check.
 */
package app.collect.util;

import java.io.IOException;
import java.io.Writer;

/** A writer that prefixes every line with the current amount of indentation
 * and writes the system line separator for each newline.
 */
public class IndentingWriter extends Writer {
    public final Writer out;
    public int indent = 0;
    public boolean atLineStart = true;

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
    public final char[] SPACES = new char[24];

    /** Creates an indenting writer that writes to the given writer. */
    public IndentingWriter(Writer out) {
        this.out = out;
    }

    /**
     * A negative argument can lower the indent, so it is clamped at zero like decreaseIndent.
     */
    public void increaseIndent(int spaces) {
        indent += spaces;
        if (indent < 0) {
            indent = 0;
        }
    }

    public void decreaseIndent(int spaces) {
        indent -= spaces;
        if (indent < 0) {
            indent = 0;
        }
    }

    public void writeIndent() throws IOException {
        for (int i = 0; i < indent; i++) {
            out.write(' ');
        }
    }

    @Override
    public void write(int c) throws IOException {
        if (c == '\n') {
            out.write(LINE_SEPARATOR);
            atLineStart = true;
        } else {
            if (atLineStart) {
                writeIndent();
            }
            atLineStart = false;
            out.write(c);
        }
    }

    @Override
    public void write(char[] cbuf) throws IOException {
        write(cbuf, 0, cbuf.length);
    }

    @Override
    public void write(String str) throws IOException {
        write(str, 0, str.length());
    }

    public final void writeCharSegment(char[] cbuf, int off, int len) throws IOException {
        // The len > 0 guard keeps an empty piece, such as the one after a trailing newline, from
        // writing an indent on a line that may stay empty.
        if (atLineStart && len > 0) {
            writeIndent();
            atLineStart = false;
        }
        out.write(cbuf, off, len);
    }

    public final void writeStringSegment(String str, int off, int len) throws IOException {
        if (atLineStart && len > 0) {
            writeIndent();
            atLineStart = false;
        }
        out.write(str, off, len);
    }

    @Override
    public void write(String str, int off, int len) throws IOException {
        int next = off + len;
        int start = off;
        int indexOfNewline = off;
        // With indent 2, writing "a\nb" emits "  a", the separator, then "  b"; if the text ends
        // in a newline, the last pass finds none and writes an empty segment. The search may hit a
        // newline past the range, which counts as none.
        while (indexOfNewline < next) {
            indexOfNewline = str.indexOf('\n', start);
            if (indexOfNewline == -1 || indexOfNewline >= next) {
                // no newline was found
                writeStringSegment(str, start, next - start);
                break;
            }
            // write the line separator in place of the newline
            writeStringSegment(str, start, indexOfNewline - start);
            out.write(LINE_SEPARATOR);
            atLineStart = true;
            start = indexOfNewline + 1;
        }
    }

    @Override
    public Writer append(char c) throws IOException {
        write(c);
        return this;
    }

    @Override
    public Writer append(CharSequence csq, int start, int end) throws IOException {
        // Both append forms go through the string writer, so newlines in the sequence are
        // translated too.
        write(csq.subSequence(start, end).toString());
        return this;
    }

    @Override
    public Writer append(CharSequence csq) throws IOException {
        write(csq.toString());
        return this;
    }

    @Override
    public void write(char[] cbuf, int off, int len) throws IOException {
        int next = off + len;
        int start = off;
        int pos = off;
        while (pos < next) {
            if (cbuf[pos] == '\n') {
                // write the line separator in place of the newline
                writeCharSegment(cbuf, start, pos - start);
                out.write(LINE_SEPARATOR);
                atLineStart = true;
                start = pos + 1;
                pos = start;
                continue;
            }
            pos++;
        }
        writeCharSegment(cbuf, start, pos - start);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
