/*
 * Interns parser names through an open-addressing hash table with linear probing, so repeated
 * character ranges return the same String. keys and values are parallel arrays sharing slot
 * indexes, and a null key marks a free slot. intern2 calls rehash once count reaches threshold,
 * and internFast uses intern2 only while internEnabled is set, which the constructor does.
 */
package app.xml.parser;

public abstract class InternCache extends ParserBase implements Cloneable {
    public char[][] keys;
    public int count;
    /**
     * Kept below capacity, so probing always meets a free slot.
     */
    public int threshold;
    public String[] values;

    public InternCache() {
        super.internEnabled = true;
        initTable();
    }

    /**
     * Unequal lengths never match, so a stored key can't match a prefix of the text.
     */
    public static boolean regionMatches(char[] text, int offset, int length, char[] other, int otherOffset, int count) {
        boolean result = true;
        if (length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (text[offset + i] != other[otherOffset + i]) {
                result = false;
                break;
            }
        }
        return result;
    }

    // Open-addressing lookup with linear probing; new keys are stored as interned strings.
    @Override
    public String intern2(char[] text, int start, int length) {
        char[] buffer;
        String value;
        // Growing first keeps a slot free: with threshold 10 and 13 slots at most ten are filled,
        // so the probe loop below ends.
        if (count >= threshold) {
            rehash();
        }

        int slot = hashOf(text, start, length) % keys.length;
        while (true) {
            buffer = keys[slot];
            if (buffer == null || regionMatches(buffer, 0, buffer.length, text, start, length)) {
                break;
            }
            slot += 1;
            slot %= keys.length;
        }

        if (buffer != null) {
            return values[slot];
        }

        // Copying means later changes to the caller's array cannot alter the stored key.
        buffer = new char[length];
        System.arraycopy(text, start, buffer, 0, length);
        value = new String(buffer).intern();
        keys[slot] = buffer;
        values[slot] = value;
        count++;
        return value;
    }

    @Override
    public String internFast(char[] text, int start, int length) {
        if (internEnabled) {
            return intern2(text, start, length);
        } else {
            return super.internFast(text, start, length);
        }
    }

    public void initTable() {
        // Builds only when no table exists, so reset keeps the entries already interned.
        if (keys == null) {
            threshold = 10;
            keys = new char[13][];
            values = new String[13];
            count = 0;
        }
    }

    public final void rehash() {
        char[][] oldKeys;
        String[] oldValues;
        String value;
        char[] key;
        char[] buffer;
        int rehash;
        int slot;

        // Capacity becomes twice plus one at 77 percent load: 13 slots grow to 27 with threshold
        // 20, then to 55 with threshold 42.
        rehash = (keys.length * 2) + 1;
        threshold = (rehash * 77) / 100;
        if (threshold >= rehash) {
            throw new RuntimeException("internal error: threshold must be less than capacity: " + rehash);
        }

        // Despite the names, these are the new arrays; entries are reinserted with the same
        // probing as intern2.
        oldKeys = new char[rehash][];
        oldValues = new String[rehash];
        for (int i = 0; i < keys.length; i++) {
            key = keys[i];
            keys[i] = null;
            value = values[i];
            values[i] = null;
            if (key != null) {
                slot = hashOf(key, 0, key.length) % rehash;
                while (true) {
                    buffer = oldKeys[slot];
                    if (buffer == null) {
                        break;
                    }
                    // Equal keys found in two slots are reported as an error instead of being
                    // merged.
                    if (regionMatches(buffer, 0, buffer.length, key, 0, key.length)) {
                        throw new RuntimeException(
                                "internal cache error: duplicated keys: "
                                        + new String(buffer) + " and " + new String(key));
                    }
                    slot += 1;
                    slot %= rehash;
                }
                oldKeys[slot] = key;
                oldValues[slot] = value;
            }
        }
        keys = oldKeys;
        values = oldValues;
    }

    @Override
    public void reset() {
        initTable();
    }
}
