/*
 * Single type combining the java.io file filter interfaces with the app's PathVisitor.
 */
package app.filter;

import java.io.FileFilter;
import java.io.FilenameFilter;

import app.visitor.PathVisitor;

public interface FileFilters extends FileFilter, FilenameFilter, PathVisitor {
}
