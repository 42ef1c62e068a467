/*
 * Decides how much zero padding goes into each local header's extra field so that stored entry
 * data starts on an alignment boundary. It also tracks the running output offset that this needs.
 * Compressed entries get no padding and may get a data descriptor instead.
 */
package app.archive2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

import app.archive.ArchiveEntry;
import app.buffer.RawBytes;
import zip.archive.DataDescriptor;
import zip.archive.LocalFileHeader;

/**
 * Знает правила выравнивания данных ресурсов
 *
 */
public class AlignmentRules {
    public static AlignmentRules createDefault() {
        AlignmentRules r = new AlignmentRules();
        r.setDefaultAlignment(4);
        // Native libraries under lib/ align to 4096 bytes, and every other name uses the 4-byte
        // default.
        r.putRule(Pattern.compile("^lib/.+\\.so$"), 4096);
        r.setCompress(true);
        return r;
    }

    public int defaultAlignment;
    public long offset;
    public boolean compress;
    public final Map rules = new HashMap();

    public AlignmentRules() {
    }

    public void setCompress(final boolean value) {
        compress = value;
    }

    /**
     * A null pattern is ignored. An alignment of 1 or less only removes an existing rule, since it
     * would add no padding.
     */
    public void putRule(final Pattern pattern, final int alignment) {
        if (pattern == null) {
            return;
        }
        rules.remove(pattern);
        if (alignment > 1) {
            rules.put(pattern, alignment);
        }
    }

    /**
     * Returns the alignment of the first matching pattern in map iteration order, or the default
     * when none matches.
     */
    public final int alignmentFor(final String name) {
        for (Map.Entry en : (Set<Map.Entry>) rules.entrySet()) {
            Pattern p = (Pattern) en.getKey();
            if (p.matcher(name).matches()) {
                return ((Integer) en.getValue()).intValue();
            }
        }
        return defaultAlignment;
    }

    /**
     * Применяет правила для заголовка, который только создан
     *
     */
    public void apply(final ArchiveEntry source, final LocalFileHeader header) {
        header.setExtra(null);
        int bytesToPad = 0;
        int method = source.getMethod();
        if (method != ZipEntry.STORED) {
            writeExtra(header);
        }
        else {
            String name = source.getLookupName();
            int requiredAlignment = alignmentFor(name);
            // The extra field was cleared above, so this is where the data would start unpadded.
            // For example, offset 100 with a 34-byte header and alignment 4 gives 134 % 4 = 2 and
            // a pad of (4 - 2) % 4 = 2. The outer modulo gives 0 when the data is already aligned.
            long offsetInFile = (this.offset + header.totalSize());
            long mod = (offsetInFile % requiredAlignment);
            bytesToPad = (int) ((requiredAlignment - mod) % requiredAlignment);
        }
        header.setExtra(new byte[bytesToPad]);
        // Advances past the header, the data and any descriptor, so apply must run once per entry,
        // in output order, after that entry's sizes are set.
        this.offset = (this.offset + (header.getDataSize() + header.totalSize()));
        RawBytes e = header.getParent2();
        if (e != null) {
            this.offset = (this.offset + e.totalSize());
        }
    }

    public final void writeExtra(final LocalFileHeader h) {
        DataDescriptor fh = this.compress ? DataDescriptor.copyOf(h) : null;
        h.setParent(fh);
    }

    public void setDefaultAlignment(final int alignment) {
        // Clamped to at least 1 because apply takes the offset modulo this value.
        this.defaultAlignment = alignment <= 0 ? 1 : alignment;
    }

    public void resetOffset() {
        this.offset = 0L;
    }
}
