/*
 * Loads a zip archive in three steps that depend on each other. First the directory parses the
 * archive tail. Next readEntries follows each central header's offset to its local file header.
 * Finally readZip64EndRecord uses the locator the directory found. The local headers, with their
 * data positions and descriptors, are added to entries in central directory order, and
 * zip64EndRecord stays null unless a locator was found.
 */
package zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.Cleanup;
import lombok.SneakyThrows;
import zip.archive.ArchiveSignature;
import zip.archive.DataDescriptor;
import zip.archive.EndOfCentralDirectory;
import zip.archive.LocalFileHeader;
import zip.archive.Writers;
import zip.archive.ZipArchive;
import source.ArchiveSource;
import app.api.ByteStream;

public class ZipFile2
{
    public final ZipDirectory directory;
    public final List entries;
    public ZipArchive zip64EndRecord;

    public ZipFile2(ZipDirectory dir)
    {
        this.directory = dir;
        this.entries = new ArrayList();
    }

    public ZipFile2()
    {
        this(new ZipDirectory());
    }

    public ZipDirectory getDirectory()
    {
        return this.directory;
    }

    public void load(ArchiveSource src)
    {
        ZipDirectory dir = getDirectory();
        dir.load(src);
        this.readEntries(src);
        this.readZip64EndRecord(src);
    }

    public ZipArchive getZip64EndRecord()
    {
        return this.zip64EndRecord;
    }

    public List getEntries()
    {
        return this.entries;
    }

    @SneakyThrows
    public final void readEntries(ArchiveSource src)
    {
        List ceHeaders = getEntries();
        ZipDirectory dir = this.getDirectory();

        // One stream covers the whole source and is closed when the method ends. Each entry
        // rewinds it with reset, so this relies on reset going back to the start of the range.
        @Cleanup InputStream stream = src.openRange(0L, src.length());

        int index = 0;

        for (Writers ceh : (List<Writers>)dir.getCentralHeaders())
        {
            long offset = ceh.getOffset();

            stream.reset();
            // skipped can be less than offset if the stream ends early, and the error message
            // reports skipped.
            long skipped = stream.skip(offset);

            LocalFileHeader lfh = LocalFileHeader.read(stream);
            if (lfh == null)
            {
                throw new IOException("Error reading LFH at " + skipped + ", for CEH = " + ceh.getName());
            }

            // This is the absolute position of the entry's data: a header at 100 with a header
            // size of 46 gives 146. The same value is set on both headers.
            long entryIndex = skipped + lfh.getHeaderSize();
            lfh.setEntryIndex(entryIndex);
            ceh.setEntryIndex(entryIndex);

            DataDescriptor dd = null;
            lfh.copyFields(ceh);
            long dataSize = lfh.getDataSize();
            stream.skip(dataSize);
            if (lfh.hasDataDescriptor())
            {
                DataDescriptor ddx = new DataDescriptor();
                // The descriptor is kept only when the value read matches its signature. Bytes
                // consumed by a failed read are not rewound, but the next entry resets the stream
                // anyway.
                boolean isDD = ddx.readFrom(stream) == ddx.getSignature();
                if (isDD)
                {
                    dd = ddx;
                }
            }

            lfh.setParent(dd);
            // index is zero-based and follows the order of the central headers.
            lfh.setIndex(index);
            ceHeaders.add(lfh);

            ++index;
        }
    }

    public final void readZip64EndRecord(ArchiveSource src)
    {
        ZipDirectory dir = this.getDirectory();
        ArchiveSignature zip64Locator = dir.getZip64Locator();

        if ((zip64Locator != null) && (zip64Locator.isSignature()))
        {
            EndOfCentralDirectory eocd = dir.getEndRecord();

            // The locator's getTimestamp value is used as the record's offset. Its body starts 8
            // bytes later and runs up to the central directory offset; for example, 5000 and 5100
            // give start 5008 and length 92.
            long offsetTail = zip64Locator.getTimestamp();
            long start = offsetTail + 8L;
            long length = eocd.getCentralOffset() - start;
            ZipArchive zip64EndRec = new ZipArchive(zip64Locator);
            // The opened range is not closed here and stays held by the record's ByteStream.
            zip64EndRec.setStream(new ByteStream(src.openRange(start, length)));
            this.zip64EndRecord = zip64EndRec;
        }
    }

}
