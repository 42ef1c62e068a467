/*
 * Finds and parses the end of a zip archive. load reads a tail large enough for the largest
 * trailing comment, scans it backwards for the end-of-central-directory record, and reads the
 * directory that record describes into a list of headers. It then checks the bytes just before
 * that directory for a zip64 locator. The results stay in public fields that ZipFile2 reads after
 * load has run.
 */
package zip;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;
import zip.archive.ArchiveSignature;
import zip.archive.EndOfCentralDirectory;
import zip.archive.HeaderBase;
import zip.archive.Writers;
import source.ArchiveSource;

public class ZipDirectory
{
    public EndOfCentralDirectory endRecord;
    /**
     * Filled by readHeaders and never cleared, so each further load adds to the same list.
     */
    public final List centralHeaders;
    public ArchiveSignature zip64Locator;

    public ZipDirectory()
    {
        this.centralHeaders = new ArrayList();
    }

    public EndOfCentralDirectory getEndRecord()
    {
        return this.endRecord;
    }

    public final ArchiveSignature readZip64Locator(byte[] buffer, EndOfCentralDirectory eocd)
    {
        ArchiveSignature locator = null;

        // The end of the buffer is taken to be a 24-byte locator, then the central directory, then
        // the end record. For a 1000-byte buffer, a 300-byte directory and a 22-byte record, this
        // gives 1000-22-300-24 = 654.
        int cArm = (int) eocd.getCentralSize();
        int recdSize = eocd.getRecordSize();
        int offsetTail = buffer.length - recdSize - cArm - 24;
        // Returns null when the buffer does not reach back far enough to hold a locator.
        if (offsetTail < 0)
            return null;

        InputStream stream = new ByteArrayInputStream(buffer, offsetTail, 24);

        locator = new ArchiveSignature();
        locator.readFrom(stream);
        // A locator is returned only when its signature matches, so callers must handle null.
        if (locator.isSignature())
        {
            return locator;
        }

        return null;
    }


    @SneakyThrows
    public void load(ArchiveSource src)
    {
        // The tail must cover a comment of up to 0xffff bytes, the 22-byte fixed end record and
        // the 24 bytes read as the locator.
        final int maxReadLength = 0xffff + 24 + 22;
        byte[] buff = src.readTail(maxReadLength);
        EndOfCentralDirectory eocd = findEndRecord(buff);

        long centralSize = eocd.getCentralSize();
        int recdSize = eocd.getRecordSize();
        // These checks keep cArm + 24 + recdSize within Integer.MAX_VALUE, so the int cast and the
        // re-read length below cannot overflow.
        if (centralSize < 0 || recdSize < 0 || centralSize > src.length()
                || centralSize > Integer.MAX_VALUE - 24L - recdSize)
        {
            throw new IOException("Invalid central directory size: " + centralSize);
        }

        int cArm = (int) centralSize;

        // A large directory may not fit in the first read. For example, a 100000-byte directory
        // with a 22-byte record does not fit in 65581 bytes, so 100046 bytes are read instead.
        if (buff.length < cArm + recdSize)
        {
            buff = src.readTail(cArm + 24 + recdSize);
        }

        // The directory must end where the end record starts, at the end of the buffer; a negative
        // offset means the source is too short.
        int offsetTail = buff.length - cArm - recdSize;
        if (offsetTail < 0)
        {
            throw new IOException("Invalid central directory size: " + centralSize);
        }

        endRecord = eocd;
        readCentralDirectory(buff, offsetTail, cArm);

        // The locator is read last so that it sees the buffer after any re-read.
        zip64Locator = readZip64Locator(buff, eocd);
    }


    public ArchiveSignature getZip64Locator()
    {
        return this.zip64Locator;
    }

    @SneakyThrows
    public final EndOfCentralDirectory findEndRecord(byte[] buff)
    {
        int offsetFound = -1;
        EndOfCentralDirectory eocd = null;
        // This is the last offset where a full 22-byte record fits. Scanning down from here finds
        // the candidate nearest the end. A buffer shorter than 22 bytes skips the loop and throws.
        int start = buff.length - 22;

        // scan backwards for the end of central directory record
        for (int offset = start; offset >= 0; --offset)
        {
            eocd = new EndOfCentralDirectory();
            eocd.putBytes(buff, offset, 0, 22);
            if (eocd.isValid())
            {
                offsetFound = offset;
                break;
            }
        }

        if (offsetFound < 0)
        {
            throw new IOException("Failed to find end record");
        }
        return eocd;
    }

    public List getCentralHeaders()
    {
        return this.centralHeaders;
    }

    public final void readCentralDirectory(byte[] buff, int offset, int length)
    {
        InputStream stream = new ByteArrayInputStream(buff, offset, length);

        readHeaders(stream);
    }

    @SneakyThrows
    public final void readHeaders(InputStream stream)
    {
        final List headers = this.centralHeaders;

        HeaderBase header = new Writers();
        header.readFrom(stream);
        // Headers are read until one fails isValid. That failing header is dropped and is not
        // added to the list.
        while (header.isValid())
        {
            headers.add(header);
            header = new Writers();
            header.readFrom(stream);
        }
        stream.close();
    }
}
