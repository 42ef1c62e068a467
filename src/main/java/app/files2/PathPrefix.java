/*
 * Removes one leading '^' from a file name; "^^a" becomes "^a", and an empty name passes through.
 */
package app.files2;

public abstract class PathPrefix {
    public static String stripCaret(String fileName) {
        if(fileName.length() > 0 && fileName.charAt(0) == '^') {
            return fileName.substring(1);
        }
        return fileName;
    }
}
