/*
 * Reuses an entry that already exists in compressed form. The source is treated as a
 * CompressedEntryStream, and that stream's own local header becomes the record. Its existing body
 * can also serve as the location, so Archiver.initLocation skips re-encoding.
 */
package app.archive2;

import app.archive.ArchiveEntry;
import app.archive.io.CompressedEntryStream;
import app.archive.io.DataSource;
import app.archive.io.FileSource;
import zip.archive.FileHeader;
import zip.archive.LocalFileHeader;

public class AbstractArchive extends Archiver {
    public AbstractArchive(final ArchiveEntry source) {
        super(source);
    }

    @Override
    public Location findLocation() {
        CompressedEntryStream entry = getEntry();
        DataSource src = entry.getSource();
        if (! (src instanceof FileSource)) {
            return null;
        }
        FileHeader h1 = entry.getEntry().getHeader();
        ArchiveEntry source = getSource();
        // If the stored method differs from the wanted one, the old bytes can't be copied as-is,
        // so null makes initLocation re-encode through prepareData.
        if (h1.getMethod() != source.getMethod()) {
            return null;
        }
        // The previous body starts at the entry's data offset and spans its data size.
        return new Location((FileSource) src, entry.getEntry().getDataOffset(), h1.getDataSize());
    }

    public CompressedEntryStream getEntry() {
        return (CompressedEntryStream) super.getSource();
    }

    @Override
    public LocalFileHeader createRecord() {
        return getEntry().getEntry().getHeader();
    }
}
