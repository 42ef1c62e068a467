/*
 * Wraps another writer and counts every character passed through write against a limit, recording
 * when the count reaches it; a negative limit turns counting off. writeMarker appends a fixed
 * trailer to the wrapped writer once, and only after the limit was reached.
 */
package app.xml3;

import java.io.IOException;
import java.io.Writer;

public class TruncatingWriter extends Writer {
    @Override
    public void close() throws IOException {
        out.close();
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void write(char[] buf, int off, int len) throws IOException {
        advance(len);
        out.write(buf, off, len);
    }

    public boolean isLimitReached(){
        return limitReached;
    }

    // Counts the written characters and tells whether the limit has been reached.
    public final boolean advance(int delta){
        if (noLimit) return false;
        if (limitReached) limitReached=true;
        // The flag is recomputed from the running total: with a limit of 500, a write of 300 and
        // then one of 200 brings the total to 500 and sets it.
        return (limitReached = ((written += delta) >= limit));
    }

    public void writeMarker(){
        if (!limitReached) return;
        if (markerWritten) return;
        markerWritten = true;
        // Errors while writing the trailer are ignored.
        try {
            out.write("\n      .\n      .\n      .\n   more items ...\n");
        } catch (IOException e) {
        }
    }

    public final Writer out;
    public final long limit;
    public final boolean noLimit;
    public long written;
    public boolean limitReached, markerWritten;

    public TruncatingWriter(Writer out, long limit) {
        this.out = out;
        this.limit = limit;
        this.noLimit = limit < 0;
    }
}
