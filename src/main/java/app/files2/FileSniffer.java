/*
 * Identifies an entry's content type from its first 16 bytes by comparing them with fixed
 * signatures, and returns an extension string or null. readHeader opens and closes the entry
 * stream, detectExtension tries the signatures in a fixed order, and matchesSignature does the
 * byte comparison.
 */
package app.files2;

import app.archive.ArchiveEntry;
import java.io.IOException;
import java.io.InputStream;

public abstract class FileSniffer {
    public static final byte[] PNG_SIGNATURE = new byte[]{(byte)137, (byte)80, (byte)78, (byte)71, (byte)13, (byte)10, (byte)26, (byte)10};
    public static final byte[] JPEG_SIGNATURE = new byte[]{(byte)255, (byte)216, (byte)255, (byte)224, (byte)0, (byte)16, (byte)74, (byte)70};
    public static final byte[] WEBP_SIGNATURE = new byte[]{(byte)82, (byte)73, (byte)70, (byte)70, (byte)255, (byte)255, (byte)255, (byte)0, (byte)87, (byte)69, (byte)66, (byte)80, (byte)86, (byte)80, (byte)56};
    public static final byte[] TTF_SIGNATURE = new byte[]{(byte)0, (byte)1, (byte)0, (byte)0, (byte)0, (byte)255, (byte)255, (byte)255};

    public static String detectExtension(ArchiveEntry entry) throws IOException {
        byte[] header;

        header = FileSniffer.readHeader(entry);

        if(header == null) {
            return null;
        }

        // The first matching signature wins, so this order decides any overlapping case.
        if(FileSniffer.isPng(header)) {
            return ".png";
        }

        if(FileSniffer.isJpeg(header)) {
            return ".jpg";
        }

        if(FileSniffer.isWebp(header)) {
            return ".webp";
        }

        if(FileSniffer.isTtf(header)) {
            return ".ttf";
        }

        return null;
    }

    public static byte[] readHeader(ArchiveEntry entry) throws IOException {
        // The stream is closed in finally even if read throws; a failure in openStream propagates
        // to the caller.
        InputStream stream = entry.openStream();
        byte[] buffer = new byte[16];
        int read;

        try {
            read = stream.read(buffer, 0, 16);
        } finally {
            stream.close();
        }
        // Only one read call is made; fewer than 16 bytes, or -1 at end of stream, makes the
        // header count as unreadable.
        if(read < 16) {
            return null;
        }

        return buffer;
    }

    public static boolean isPng(byte[] data) {
        return FileSniffer.matchesSignature(FileSniffer.PNG_SIGNATURE, data);
    }

    // A 0xFF byte in the pattern matches any byte.
    public static boolean matchesSignature(byte[] pattern, byte[] data)  {
        int index;
        int length;

        if(pattern != null && data != null) {
            length = pattern.length;
            // Only the overlapping prefix is compared, so a 15-byte pattern against a 16-byte
            // header checks 15 bytes; an empty pattern or header never matches.
            if(length > data.length) {
                length = data.length;
            }

            if(length == 0) {
                return false;
            }

            for(index=0; index < length; index++) {
                byte classify;
                classify = pattern[index];

                // Because (byte)255 equals -1, every such byte in the signature arrays, including
                // those in JPEG_SIGNATURE and TTF_SIGNATURE, is skipped.
                if(classify == -1) {
                    continue;
                }

                if(classify != data[index]) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public static boolean isJpeg(byte[] data) {
        return FileSniffer.matchesSignature(FileSniffer.JPEG_SIGNATURE, data);
    }

    public static boolean isWebp(byte[] data) {
        return FileSniffer.matchesSignature(FileSniffer.WEBP_SIGNATURE, data);
    }

    public static boolean isTtf(byte[] data) {
        return FileSniffer.matchesSignature(FileSniffer.TTF_SIGNATURE, data);
    }
}
