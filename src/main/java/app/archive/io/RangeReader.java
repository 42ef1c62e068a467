/*
 * Adds reading the last bytes of the source to range reading.
 */
package app.archive.io;

public abstract class RangeReader implements RangeReadable {

    public abstract byte[] readTail(int maxBytes);

}
