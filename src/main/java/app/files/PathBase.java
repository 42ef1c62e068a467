/*
 * An empty abstract layer between FileBase and PathUtils that adds no members.
 */
package app.files;

public abstract class PathBase extends FileBase {

}
