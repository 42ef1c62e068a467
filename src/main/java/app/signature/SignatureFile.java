/*
 * Reads and writes little-endian signature records built from length-prefixed byte arrays. Each
 * array is stored as a 4-byte length followed by its bytes, and null is written as length 0, so
 * null reads back as an empty array. The stream form is a version int, which read requires to be
 * 2, followed by signedData and digests. SignerInfo and SignatureBlock convert themselves to and
 * from byte arrays through ByteBuffer with the same array encoding, and encodeBlock joins a
 * timestamp, a SignerInfo and part of a SignatureBlock into one size-prefixed record.
 */
package app.signature;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Holds the version and the two arrays that read and write move through a stream.
 */
public class SignatureFile {
    public final int version;
    public final byte[] signedData;
    public final byte[] digests;

    public SignatureFile(int version, byte[] signedData, byte[] digests) {
        this.version = version;
        this.signedData = signedData;
        this.digests = digests;
    }

    /**
     * Encodes a little-endian record: total size, timestamp, the signer info
     * fields and the signature block's first three byte arrays.
     */
    public static byte[] encodeBlock(long timestamp, SignerInfo signerInfo, SignatureBlock signatureBlock) {

        // 17 covers the size int (4), the timestamp (8), the id (4) and the type byte (1), and
        // each array adds 4 plus its length. For example, a 10-byte certificate with every other
        // array null gives 17 + 14 + 4 * 4 = 47.
        int size = 17;
        size += lengthOf(signerInfo.certificate);
        size += lengthOf(signerInfo.signature);
        size += lengthOf(signatureBlock.signedDataBytes);
        size += lengthOf(signatureBlock.digestBytes);
        size += lengthOf(signatureBlock.certificateBytes);

        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);

        // The stored size counts its own 4 bytes, so it equals the full record length.
        buffer.putInt(size);
        buffer.putLong(timestamp);
        buffer.putInt(signerInfo.id);
        buffer.put(signerInfo.type);

        putNullableByteArray(buffer, signerInfo.certificate);
        putNullableByteArray(buffer, signerInfo.signature);
        putNullableByteArray(buffer, signatureBlock.signedDataBytes);
        putNullableByteArray(buffer, signatureBlock.digestBytes);
        putNullableByteArray(buffer, signatureBlock.certificateBytes);

        return buffer.array();
    }

    /**
     * Always consumes exactly 4 bytes, and throws EOFException if the stream ends first.
     */
    public static int readInt(InputStream in) throws IOException {
        byte[] bytes = new byte[4];
        readFully(in, bytes);
        return ByteBuffer
                .wrap(bytes)
                .order(ByteOrder.LITTLE_ENDIAN)
                .getInt();
    }

    public static void writeInt(OutputStream out, int value) throws IOException {
        out.write(
                ByteBuffer
                        .wrap(new byte[4])
                        .order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(value)
                        .array()
        );
    }

    /**
     * This is the stream counterpart of putNullableByteArray, so both produce the same layout.
     */
    public static void writeByteArray(OutputStream out, byte[] bytes) throws IOException {
        if (bytes == null) {
            writeInt(out, 0);
        } else {
            writeInt(out, bytes.length);
            out.write(bytes);
        }
    }

    /**
     * The length is checked against the remaining bytes first, so a negative or oversized length
     * raises EOFException instead of a large allocation or a buffer underflow. On success the
     * buffer position moves past the array.
     */
    public static byte[] readByteArray(ByteBuffer buf) throws EOFException {
        if (buf.remaining() < 4)
            throw new EOFException();

        int len = buf.getInt();
        if (len < 0 || buf.remaining() < len)
            throw new EOFException();

        byte[] output = new byte[len];
        buf.get(output);
        return output;
    }

    /** Encoded size of a length-prefixed array; null counts as empty. */
    public static int lengthOf(byte[] array) {
        return (array == null ? 0 : array.length) + 4;
    }

    /** Returns null when the stream ends before the array is complete. */
    public static byte[] readNullableByteArray(InputStream in) throws IOException {
        try {
            int length = readInt(in);
            if (length < 0)
                throw new IOException("Invalid array length.");
            // A length of 0 returns an empty array, and an EOFException from either read falls
            // through to the null return.
            return readBytes(in, length);
        } catch (EOFException ignored) {}
        return null;
    }

    /**
     * Reads in chunks of at most 8192 bytes, so a large declared length does not allocate its full
     * size up front. For example, 20000 bytes are read as 8192, 8192 and 3616 if each read fills
     * its chunk, and a stream that ends early throws EOFException.
     */
    private static byte[] readBytes(InputStream in, int length) throws IOException {
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = length;
        while (remaining > 0) {
            int r = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (r < 0) {
                throw new EOFException();
            }
            out.write(chunk, 0, r);
            remaining -= r;
        }
        return out.toByteArray();
    }

    public static void readFully(InputStream in, byte[] b) throws IOException {
        int read = 0;
        int toRead = b.length;
        while (read < toRead) {
            // A single read may return fewer bytes than requested, so the loop continues until the
            // array is full or the stream ends.
            int r = in.read(b, read, toRead - read);
            if (r < 0) {
                throw new EOFException();
            }
            read += r;
        }
    }

    public static SignatureFile read(InputStream in) throws IOException {

        int version = readInt(in);
        if (version != 2)
            throw new IOException("Invalid signature version.");

        // With a truncated stream these can come back null; a stream that ends right after the
        // version leaves both arrays null.
        byte[] signedData = readNullableByteArray(in);
        byte[] digests = readNullableByteArray(in);

        return new SignatureFile(version, signedData, digests);
    }

    /**
     * The caller must size the buffer with lengthOf beforehand, or put throws
     * BufferOverflowException.
     */
    public static void putNullableByteArray(ByteBuffer buffer, byte[] byteArray) {
        if (byteArray == null) {
            buffer.putInt(0);
        } else {
            buffer.putInt(byteArray.length);
            buffer.put(byteArray);
        }
    }

    /**
     * Writes the fields in the order read expects, but does not check the version, so only version
     * 2 reads back.
     */
    public void write(OutputStream out) throws IOException {
        writeInt(out, version);
        writeByteArray(out, signedData);
        writeByteArray(out, digests);
    }

    /**
     * Layout: id int, type byte, then certificate and signature as length-prefixed arrays.
     */
    public static class SignerInfo {
        public final int id;
        public final byte type;
        public final byte[] certificate;
        public final byte[] signature;

        public SignerInfo(int id, byte type, byte[] certificate, byte[] signature) {
            this.id = id;
            this.type = type;
            this.certificate = certificate;
            this.signature = signature;
        }

        /**
         * An input shorter than 5 bytes fails in getInt or get with BufferUnderflowException
         * rather than EOFException, and any bytes after the signature are ignored.
         */
        public static SignerInfo parse(byte[] input) throws EOFException {
            ByteBuffer buf = ByteBuffer.wrap(input)
                    .order(ByteOrder.LITTLE_ENDIAN);
            int id = buf.getInt();
            byte type = buf.get();
            byte[] certificate = readByteArray(buf);
            byte[] signature = readByteArray(buf);
            return new SignerInfo(id, type, certificate, signature);
        }

        public byte[] toBytes() {
            // 5 covers the id (4) and the type byte (1).
            int len = 5;
            len += lengthOf(certificate);
            len += lengthOf(signature);

            ByteBuffer buffer = ByteBuffer.allocate(len)
                    .order(ByteOrder.LITTLE_ENDIAN);

            buffer.putInt(id);
            buffer.put(type);
            putNullableByteArray(buffer, certificate);
            putNullableByteArray(buffer, signature);

            return buffer.array();
        }
    }

    /**
    * Stores a single block of signature
    */
    public static class SignatureBlock {
        public final byte[] signedDataBytes;
        public final byte[] digestBytes;
        public final byte[] certificateBytes;
        public final byte[] attributeBytes;
        public final int blockVersion;
        public final byte[] proofOfRotation;

        public SignatureBlock(byte[] signedDataBytes, byte[] digestBytes,
                              byte[] certificateBytes, byte[] attributeBytes,
                              int blockVersion, byte[] proofOfRotation) {

            this.signedDataBytes = signedDataBytes;
            this.digestBytes = digestBytes;
            this.certificateBytes = certificateBytes;
            this.attributeBytes = attributeBytes;
            this.blockVersion = blockVersion;
            this.proofOfRotation = proofOfRotation;
        }

        /**
         * Field order is four arrays, the blockVersion int and then proofOfRotation. A buffer that
         * ends at the int throws BufferUnderflowException, and trailing bytes are ignored.
         */
        public static SignatureBlock parse(byte[] buf) throws EOFException {

            ByteBuffer blockBuf = ByteBuffer.wrap(buf)
                    .order(ByteOrder.LITTLE_ENDIAN);

            byte[] signedDataBytes = readByteArray(blockBuf);
            byte[] digestBytes = readByteArray(blockBuf);
            byte[] certificateBytes = readByteArray(blockBuf);
            byte[] attributeBytes = readByteArray(blockBuf);
            int blockVersion = blockBuf.getInt();
            byte[] proofOfRotation = readByteArray(blockBuf);

            return new SignatureBlock(signedDataBytes, digestBytes, certificateBytes,
                    attributeBytes, blockVersion, proofOfRotation);
        }

        public byte[] toBytes() {
            // The plain 4 is the blockVersion int, so a block with every array null encodes to 5 *
            // 4 + 4 = 24 bytes.
            final int len = lengthOf(signedDataBytes) + lengthOf(digestBytes) +
                    lengthOf(certificateBytes) + lengthOf(attributeBytes) +
                    4 + lengthOf(proofOfRotation);

            ByteBuffer buffer = ByteBuffer.allocate(len)
                    .order(ByteOrder.LITTLE_ENDIAN);

            putNullableByteArray(buffer, signedDataBytes);
            putNullableByteArray(buffer, digestBytes);
            putNullableByteArray(buffer, certificateBytes);
            putNullableByteArray(buffer, attributeBytes);
            buffer.putInt(blockVersion);
            putNullableByteArray(buffer, proofOfRotation);

            return buffer.array();
        }
    }
}
