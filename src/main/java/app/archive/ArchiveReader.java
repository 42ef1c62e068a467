/*
 * Reads a zip stream into an ordered map of in-memory entries and provides helpers for ordering,
 * byte reading and path normalization. readZip skips directories, reads each file entry fully into
 * a ByteArrayEntry keyed by its normalized path, numbers the entries in stream order and records
 * each compression method. sortByIndex uses those numbers to put entries back in stream order.
 */
package app.archive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class ArchiveReader {
    public static Map readZip(InputStream inputStream) {
        try {
            ZipEntry zipEntry;
            int n = 0;
            // Insertion order follows the stream. A later entry whose normalized path repeats an
            // earlier one replaces the value but keeps the earlier key position while carrying the
            // later index.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                if (zipEntry.isDirectory()) continue;
                // ZipInputStream reports end of stream at the end of the current entry, so this
                // reads exactly one entry's bytes.
                byte[] data = ArchiveReader.readBytes(zipInputStream);
                String normalizePath = ArchiveReader.normalizePath(zipEntry.getName());
                ByteArrayEntry byteArrayEntry = new ByteArrayEntry(data, normalizePath);
                byteArrayEntry.setIndex(n++);
                byteArrayEntry.setMethod(zipEntry.getMethod());
                linkedHashMap.put(normalizePath, byteArrayEntry);
            }
            // Closing the ZipInputStream also closes the caller's underlying stream.
            zipInputStream.close();
            return linkedHashMap;
        }
        catch (Throwable throwable) {
            throw ArchiveReader.sneakyThrow(throwable);
        }
    }

    /**
     * Sorts the given list in place by ascending index and returns the same list, so every element
     * must be an ArchiveEntry.
     */
    public static List sortByIndex(List list) {
        list.sort(new Comparator(){

            @Override
            public int compare(Object object, Object object2) {
                return this.compareEntries((ArchiveEntry)object, (ArchiveEntry)object2);
            }

            public int compareEntries(ArchiveEntry archiveEntry, ArchiveEntry archiveEntry2) {
                return Integer.compare(archiveEntry.getIndex(), archiveEntry2.getIndex());
            }
        });
        return list;
    }

    public static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[40960];
        int n = 0;
        do {
            // A read that returns 0 or -1 ends the loop, so a stream that returns 0 before its
            // real end is truncated here.
            if ((n = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, n);
                continue;
            }
            break;
        } while (true);
        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Converts backslashes to slashes, strips leading "./" groups, then strips leading slashes.
     * For example, "././/a\\b" becomes ".//a/b", then "/a/b", then "a/b"; but "/./x" keeps its
     * "./" and becomes "./x", because slashes are stripped last.
     */
    public static String normalizePath(String path) {
        String normalized;
        for (normalized = path.replace('\\', '/'); normalized.startsWith("./"); normalized = normalized.substring(2)) {
        }
        while (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        return normalized;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
