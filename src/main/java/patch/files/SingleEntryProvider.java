/*
 * Returns a single fixed path on the first next() call and null on every call after that.
 */
package patch.files;

import com.ixtetix.apkeditor.patch.interfaces.IPatchContext;

import app.collect.iterator.EntryIterator;

public class SingleEntryProvider extends EntryIterator {
    public final String path;
    public int returnCount = 0;

    public SingleEntryProvider(IPatchContext context, String path) {
        this.path = path;
    }
    @Override
    public String next() {
        if (returnCount == 0) {
            returnCount++;
            return path;
        }
        return null;
    }
    /**
     * True when the first path segment is "smali" or starts with "smali_", as in
     * "smali_classes2/a/B.smali". A path with no slash gives false.
     */
    @Override
    public boolean isSmali() {
        if (path == null) return false;
        int slash = path.indexOf('/');
        if (slash == -1) return false;
        String topDir = path.substring(0, slash);
        return "smali".equals(topDir) || topDir.startsWith("smali_");
    }

    @Override
    public boolean isMultiple() {
        return false;
    }

    /**
     * Only the exact stored path is accepted.
     */
    @Override
    public boolean accepts(String entryName) {
        return path.equals(entryName);
    }
}
