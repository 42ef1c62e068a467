/*
 * A Channel that reports a total length and opens streams over byte ranges.
 */
package app.archive.io;

import java.io.InputStream;
import java.nio.channels.Channel;

public interface RangeReadable extends Channel {

    public abstract long length();

    public abstract InputStream openRange(long offset, long length);

}
