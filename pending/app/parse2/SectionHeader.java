/*
 * Parses a fixed-layout binary header from a ByteReader, keeping its counts and offsets in fields.
 * It then follows the map position to fill in the descriptor and name indices. The constructor
 * reads in strict order, so the skipped bytes and discarded ints keep later reads aligned. An
 * endian tag other than 0x12345678 stops parsing with a FormatException. Because readMap seeks,
 * the reader ends at the close of the map, not after the header.
 */
package app.parse2;

import app.format.FormatException;

public class SectionHeader {
    public final int fieldCount;
    public final int accessFlags;
    public final int attributeCount;
    public int descriptorIndex;
    public final int classCount;
    public int nameIndex;
    public final int stringOffset;
    public final String signature;
    public final int stringCount;
    public final int pairCount;
    public final int handlerCount;
    public final int classCountTotal;
    public final int typeCount;
    public final int methodCount;

    public SectionHeader(ByteReader reader) {
        reader.skip(4);
        signature = reader.readString(3);

        reader.skipBytes(1);
        reader.readInt();
        reader.skip(20);
        reader.readInt();
        reader.readInt();
        int endianTag = reader.readInt();

        if (endianTag != 0x12345678) {
            throw new FormatException("Unexpected endian tag: 0x"
                    + Integer.toHexString(endianTag));
        }
        // Byte 0x2c, length 0x4
        reader.readInt();
        // Byte 0x30, length 0x4
        reader.readInt();
        // The map offset is kept and used only after every header field is read.
        int mapPosition = reader.readInt();
        reader.readInt();
        fieldCount = reader.readInt();
        classCount = reader.readInt();
        accessFlags = reader.readInt();
        this.stringCount = reader.readInt();
        stringOffset = reader.readInt();
        pairCount = reader.readInt();
        attributeCount = reader.readInt();
        handlerCount = reader.readInt();
        // This value, not classCount, is what getClassCount returns.
        classCountTotal = reader.readInt();
        typeCount = reader.readInt();
        methodCount = reader.readInt();
        reader.readInt();
        reader.readInt();

        readMap(reader, mapPosition);
    }

    public int getMethodCount() {
        return methodCount;
    }

    public int getStringOffset() {
        return stringOffset;
    }

    /**
     * Reads the map list at the given offset and records the offsets
     * of the entries of type 7 and type 8.
     */
    public final void readMap(ByteReader reader, int offset) {

        // Moves the reader to the map, away from the header position.
        reader.seek(offset);

        // A length of zero leaves both indices at 0.
        int length = reader.readInt();

        // Each entry reads as a 2-byte type, 6 skipped bytes and a 4-byte value, 12 bytes in all.
        for (int i = 0; i < length; i++) {
            int type = reader.readUnsignedShort();
            reader.skipBytes(6); // unused
            int something = reader.readInt();

            // Only types 7 and 8 are kept. If either repeats, the later entry overwrites the
            // earlier one, and if either is absent its field stays 0.
            switch (type) {
                case 7: {
                    descriptorIndex = something;
                } break;
                case 8: {
                    nameIndex = something;
                } break;
            }

        }
    }

    public int getFieldCount() {
        return fieldCount;
    }

    public int getAttributeCount() {
        return attributeCount;
    }

    public int getDescriptorIndex() {
        return descriptorIndex;
    }

    public int getTypeCount() {
        return typeCount;
    }

    /**
     * classCount has no getter; this returns classCountTotal.
     */
    public int getClassCount() {
        return classCountTotal;
    }

    public int getNameIndex() {
        return nameIndex;
    }

    public int getAccessFlags() {
        return accessFlags;
    }
}
