/*
 * File filter that accepts everything. Both accept overloads return true, and visitFile always
 * returns CONTINUE, so a walk that uses it never skips or stops. INSTANCE and INSTANCE_ALIAS are
 * the same object, and toString returns the text of Boolean.TRUE.
 */
package app.filter;

import java.io.File;
import java.io.Serializable;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

public class AcceptAllFilter implements FileFilters, Serializable {
    public static final String TRUE_TEXT = Boolean.TRUE.toString();

    public static final FileFilters INSTANCE = new AcceptAllFilter();
    public static final FileFilters INSTANCE_ALIAS = INSTANCE;

    @Override
    public boolean accept(File file) {
        return true;
    }

    @Override
    public boolean accept(File dir, String name) {
        return true;
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attributes) {
        return FileVisitResult.CONTINUE;
    }

    @Override
    public String toString() {
        return TRUE_TEXT;
    }
}
