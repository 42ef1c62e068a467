/*
 * Mirrors Bytes but passes false to Flagged; the array goes through ByteTransforms.copy on
 * construction and on each read.
 */
package app.bytes;

import app.transform.ByteTransforms;

import app.flag.Flagged;

public class PaddedBytes extends Flagged {
    public final byte[] data;

    public PaddedBytes(byte[] data) {
        super(false);
        this.data = ByteTransforms.copy(data);
    }

    public byte[] getData() {
        return ByteTransforms.copy(data);
    }
}
