/*
 * Wraps a byte array, passing it through ByteTransforms.copy when stored and again on every read.
 */
package app.bytes;

import app.transform.ByteTransforms;

import app.flag.Flagged;

public class Bytes extends Flagged {
    public final byte[] data;

    public Bytes(byte[] data) {
        super(true);
        this.data = ByteTransforms.copy(data);
    }

    public byte[] getData() {
        return ByteTransforms.copy(data);
    }
}
