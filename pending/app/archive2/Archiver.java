/*
 * Writes one archive entry: a local header built lazily by getRecord, a body placed somewhere in a
 * file, and an optional trailing data descriptor. initLocation must run before write, which
 * dereferences the location. initLocation keeps its first result, either an existing body from
 * findLocation or one freshly encoded into the destination by prepareData. write then emits the
 * header, copies the body bytes from the location's file into the payload and writes any attached
 * descriptor.
 */
package app.archive2;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;

import app.archive.ArchiveEntry;
import app.archive.io.CrcOutputStream;
import app.archive.io.FileReaderChannel;
import app.archive.io.FileSource;
import app.zip.EntryType;
import zip.archive.DataDescriptor;
import zip.archive.FileHeader;
import zip.archive.LocalFileHeader;
import zip.archive.Writers;

/**
 * Манипулирует заголовком ресурса относительно физической памяти
 *
 */
public class Archiver {
    /**
     * Drops the descriptor flag, the descriptor and the padding so the header starts plain, and
     * alignment may add them back.
     */
    public final void clearRecord(final LocalFileHeader r) {
        r.getFlags().setDescriptor(false);
        r.setParent(null);
        r.setExtra(null);
    }

    public Location location;
    public LocalFileHeader header;

    public final ArchiveEntry source;

    public Archiver(final ArchiveEntry source) {
        this.source = source;
    }

    /**
     * Пробует найти место предыдущей записи
     *
     */
    public Location findLocation() {
        return null;
    }

    /**
     * Streams the entry into the destination and fills in the header's method, CRC and sizes. Any
     * non-STORED method is written as raw deflate with no zlib wrapper and recorded as DEFLATED.
     * The inner counter sees uncompressed bytes and the outer one compressed bytes.
     */
    public final void writeData(final FileSink dst) {
        FileHeader h = getRecord();
        ArchiveEntry e = getSource();
        FileReaderChannel c = dst.getReader();
        CrcOutputStream fileOut = new CrcOutputStream(c);
        CrcOutputStream uncompressedOut;
        Deflater def1 = null;
        int method = e.getMethod();
        if (method != ZipEntry.STORED) {
            def1 = new Deflater(Deflater.BEST_SPEED, true);
            DeflaterOutputStream defStream = new DeflaterOutputStream(fileOut, def1, true);
            uncompressedOut = new CrcOutputStream(defStream, false);
        }
        else {
            uncompressedOut = null;
        }
        if (uncompressedOut != null) {
            fileOut.setCrc(true);
            final CrcOutputStream wrt = uncompressedOut;
            e.writeTo(wrt);
            // Closing the deflate stream finishes it before end() frees the deflater and before
            // the outer count is read.
            uncompressedOut.close();
            def1.end();
            fileOut.close();
        }
        else {
            e.writeTo(fileOut);
        }
        long compressedSize = fileOut.getByteCount();
        h.setCompressedSize(compressedSize);
        if (uncompressedOut != null) {
            int type = ZipEntry.DEFLATED;
            h.setMethod(type);
            long crc = uncompressedOut.getCrc();
            h.setCrc(crc);
            long count = uncompressedOut.getByteCount();
            h.setUncompressedSize(count);
        }
        else {
            // Stored data is copied unchanged, so both sizes equal the written byte count.
            long count = fileOut.getByteCount();
            h.setUncompressedSize(count);
            int type = ZipEntry.STORED;
            h.setMethod(type);
            long crc = fileOut.getCrc();
            h.setCrc(crc);
        }
        e.clear();
    }

    public ArchiveEntry getSource() {
        return this.source;
    }

    /**
     * Применяет выравнивание данных
     *
     */
    public void applyAlignment(final AlignmentRules al) {
        LocalFileHeader r = getRecord();
        if (al == null) {
            r.setExtra(null);
        }
        else {
            ArchiveEntry src = getSource();
            al.apply(src, r);
        }
    }

    public LocalFileHeader createRecord() {
        ArchiveEntry e1 = getSource();
        LocalFileHeader r = new LocalFileHeader();
        r.setSignature(EntryType.LOCAL_FILE);
        r.getFlags().initDefaults();
        String name1 = e1.getLookupName();
        r.setName(name1);
        int method = e1.getMethod();
        r.setMethod(method);
        return r;
    }

    /**
     * A null descriptor means nothing follows the body.
     */
    public void writeTrailer(final DataDescriptor r, final Payload payload) {
        if (r == null) {
            return;
        }
        r.write(payload.getOutput());
    }

    public final void writeHeader(final LocalFileHeader h, final Payload payload) {
        h.write(payload.getOutput());
    }

    /**
     *
     * @param lockable
     *            Файл, из которого получать данные, если это явно решено
     */
    public void initLocation(final LockableFile lockable, final FileSink dest) {
        // Only the first call decides the location.
        if (this.location != null) {
            return;
        }
        Location found = findLocation();
        if (found != null) {
            this.location = found;
            return;
        }
        this.location = prepareData(lockable, dest);
    }

    /**
     * Creates the header once and caches it, so later calls return the same object with any
     * changes made to it since.
     */
    public LocalFileHeader getRecord() {
        if (this.header != null) {
            return this.header;
        }
        this.header = createRecord();
        ArchiveEntry e = getSource();
        this.header.setName(e.getLookupName());
        clearRecord(this.header);
        return this.header;
    }

    /**
     * Записывает заголовок ресурса в payload
     *
     * @param payload
     *            Передаёт данные для записи и не только заголовка.
     */
    public void writeRecord(final Payload payload) {
        LocalFileHeader r = getRecord();
        Writers.parentOf(r).write(payload.getOutput());
    }

    public final void copyBody(final FileChannel source,
            final long remaining,
            final Payload payload) throws IOException {
        // Records the payload size before the copy, which is where the body begins when this is
        // called after writeHeader, as write does.
        long size = payload.getSize();
        LocalFileHeader h = getRecord();
        h.setEntryIndex(size);
        payload.copyTo(source, remaining);
    }

    /**
     * Подготавливает данные в файле назначения
     *
     * @param lockable
     *            Файл, из которого получать данные, если это явно решено
     */
    public final Location prepareData(final LockableFile lockable, final FileSink dest) {
        // The location covers exactly the bytes writeData appended: position 1000 before and 1450
        // after gives offset 1000 and length 450. These bytes are read back through lockable,
        // whose channel opens only after lock().
        long offset = dest.position2();
        writeData(dest);
        long remaining = dest.position2();
        remaining = (remaining - offset);
        return new Location(lockable, offset, remaining);
    }

    /**
     * Записывает заголовок, тело и дескриптор ресурса в payload
     *
     */
    public void write(final Payload payload) {
        try {
            // A null location, meaning initLocation was not called, fails here with a
            // NullPointerException that is rethrown unchanged.
            Location l = this.location;
            FileSource file = l.getFile();
            FileChannel r1 = file.openChannel();
            r1.position(l.getOffset());
            LocalFileHeader h = getRecord();
            writeHeader(h, payload);
            copyBody(r1, l.getLength(), payload);
            writeTrailer(h.getParent2(), payload);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates without being
        // wrapped.
        throw (T) thrown;
    }
}
