/*
 * Packs several small fields into one int and reads them back. Bits 0-7 hold the base, bits 8-9
 * the type, bit 10 the flag, bits 11-14 the level, bits 15-23 the vertical align and bits 24-31
 * the alpha.
 */
package app.bits;

public abstract class BitFlags {
    // Each argument replaces its field of inBits unless it holds that field's "keep" marker.
    public static int pack(int inBits, int inLayer, int inDepth, Boolean inMap, int inNext, int inAlign, int inAlpha) {
        int layer = inLayer == 0 ? getBase(inBits) : inLayer;
        int depth = inDepth == 8 ? getType(inBits) : inDepth;
        boolean map = inMap == null ? hasFlag(inBits) : inMap;
        int bit = map ? 1 : 0;
        int next = inNext == -1 ? getLevel(inBits) : inNext;
        int align = inAlign == 0 ? getVerticalAlign(inBits) : inAlign;
        int alpha = inAlpha == 0 ? getAlpha(inBits) : inAlpha;
        // Arguments are shifted without masking, so each must fit its field width. Because zero is
        // the keep marker for several fields, such a field cannot be cleared through pack.
        // Example: pack(0, 5, 2, true, 3, 0, 0) gives 5 + 512 + 1024 + 6144 = 7685.
        return layer | (depth << 8) | (bit << 10) | (next << 11) | (align << 15) | (alpha << 24);
    }

    public static int getBase(int bits) {
        return bits & 0xFF;
    }

    public static int getLevel(int cacheFlags) {
        return (cacheFlags & 30720) >>> 11;
    }

    public static int getVerticalAlign(int cacheFlags) {
        return (cacheFlags & 16744448) >>> 15;
    }

    public static int getAlpha(int cacheFlags) {
        // The unsigned shift keeps the result in 0 to 255 even when the top bit is set.
        return (cacheFlags & -16777216) >>> 24;
    }

    public static boolean hasFlag(int cacheFlags) {
        return (cacheFlags & 1024) != 0;
    }

    public static int getType(int cacheFlags) {
        return (cacheFlags & 768) >>> 8;
    }
}
