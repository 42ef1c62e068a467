/*
 * Forwards file-name lookup to PathUtils.fileNameOf and returns its result unchanged.
 */
package app.files;

import java.nio.file.Path;

public abstract class FileNameHelper extends PathUtils {
    public static String fileNameOf(Path path) {
        return PathUtils.fileNameOf(path);
    }
}
