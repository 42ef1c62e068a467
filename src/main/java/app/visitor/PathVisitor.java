package app.visitor;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

/** Decides, for one file met while walking a tree, how the walk goes on. */
public interface PathVisitor {
    FileVisitResult visitFile(Path file, BasicFileAttributes attributes);
}
