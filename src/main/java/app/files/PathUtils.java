/*
 * Gives a path's last name element as text and never returns null.
 */
package app.files;

import java.nio.file.Path;

public abstract class PathUtils extends PathBase {
    public static String fileNameOf(Path path) {
        Path fileName = path.getFileName();
        // Paths with no name element, such as a root, yield null here, which becomes "".
        String name = fileName != null ? fileName.toString() : null;
        return name == null ? "" : name;
    }
}
