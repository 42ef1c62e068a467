/*
 * Declares an empty abstract base type at the root of the file class chain.
 */
package app.files;

public abstract class FileBase {

}
