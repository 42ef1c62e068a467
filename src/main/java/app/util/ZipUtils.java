/*
 * Extracts a single entry or a whole directory subtree from a zip file to disk, using a 4096-byte
 * copy buffer. Streams and the ZipFile are closed in finally blocks through closeQuietly, which
 * logs and ignores close failures. Directory extraction validates each target path with
 * checkInsideOutputDir before writing, and resolveFile creates any parent folders.
 */
package app.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class ZipUtils {

    /**
     * A null stream is ignored. Any Throwable from close is printed, not rethrown, so cleanup
     * never masks the original exception.
     */
    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void closeQuietly(ZipFile zf) {
        if (zf != null) {
            try {
                zf.close();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void extractZipEntry(String zipFilePath, String entryName, String outputFilePath) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFilePath);
            ZipEntry entry = zipFile.getEntry(entryName);
            // A missing entry fails before the output file is created.
            if (entry == null) {
                throw new IOException("Zip entry not found: " + entryName);
            }
            byte[] buffer = new byte[4096];
            int length;
            os = new BufferedOutputStream(new FileOutputStream(outputFilePath));
            is = new BufferedInputStream(zipFile.getInputStream(entry));
            while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, length);
            }
            // Flushes before the finally block so buffered bytes are written while the stream is
            // still open.
            os.flush();
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            closeQuietly(zipFile);
        }
    }

    public static void extractZipDirectory(String zipFilePath, String dirName, String outputDirPath) throws IOException {
        InputStream is = null;
        OutputStream os = null;
        ZipFile zipFile = null;
        // The trailing slash keeps "res" from matching entries under "resources/". Only names
        // beginning with "res/" are taken.
        if (!dirName.endsWith("/")) dirName += '/';
        try {
            zipFile = new ZipFile(zipFilePath);
            byte[] buffer = new byte[4096];
            Enumeration zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) zipEntries.nextElement();
                if (entry.getName().startsWith(dirName)) {
                    // Strips the directory prefix. For example, "res/a/b.txt" under "res/" becomes
                    // "a/b.txt".
                    String entryName = entry.getName().substring(dirName.length());
                    // Runs before anything is created, so an entry that resolves outside the
                    // output directory aborts extraction with an IOException.
                    checkInsideOutputDir(outputDirPath, entryName);
                    if (entry.isDirectory()) {
                        File dir = new File(outputDirPath + '/' + entryName);
                        dir.mkdirs();
                    } else {
                        os = new BufferedOutputStream(new FileOutputStream(resolveFile(outputDirPath, entryName)));
                        int length;
                        is = new BufferedInputStream(zipFile.getInputStream(entry));
                        while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                            os.write(buffer, 0, length);
                        }
                        os.flush();
                        // Closing each file inside the loop keeps at most one input and one output
                        // open. The finally block handles whichever pair is open when an exception
                        // occurs.
                        closeQuietly(is);
                        closeQuietly(os);
                    }
                }
            }
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            closeQuietly(zipFile);
        }
    }

    private static void checkInsideOutputDir(String outputDirPath, String entryName) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the comparison.
        String basePath = new File(outputDirPath + '/').getCanonicalPath();
        String targetPath = new File(outputDirPath + '/' + entryName).getCanonicalPath();
        // Requiring the separator after the base stops a sibling such as "/out2" from passing for
        // base "/out".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
    }

    /**
     * Splits entryName on "/", creates the base and every parent folder, and returns the file for
     * the last part. For example, "a/b/c.txt" creates base/a/b and returns base/a/b/c.txt.
     */
    public static File resolveFile(String basePath, String entryName) {
        File base = new File(basePath);
        String[] parts = entryName.split("/");
        if (!base.exists()) {
            base.mkdirs();
        }
        if (parts.length > 1) {
            for (int i = 0; i < parts.length - 1; i++) {
                base = new File(base, parts[i]);
            }
            if (!base.exists()) {
                base.mkdirs();
            }
        }
        return new File(base, parts[parts.length - 1]);
    }
}
