/*
 * Decides which archive entries a filter of paths, extensions and a prefix selects, and sets each
 * entry's method to match. Paths are stored normalized (forward slashes, trimmed, no leading
 * slash), so lookups do not depend on separator style. Extensions are stored as given and matched
 * with or without a leading dot. isFiltered combines these tests: applyFilter and applyFilters use
 * it to set method 0 or 8, and addIncludedFile reads method 0 back into the path set. State
 * round-trips through a Bundle2 via toConfig and loadConfig, and loadFile feeds loadConfig from
 * disk.
 */
package app.files2;

import app.archive.ArchiveEntry;
import app.archive.EntryMap;
import app.serial.Bundle2;
import app.serial.BundleList;
import app.serial.SerializerProvider;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PathFilter implements SerializerProvider {
    /**
     * Read at call time by addDefaultExtensions; each value has a leading dot, the same form
     * getExtension returns.
     */
    public static String[] DEFAULT_EXTENSIONS = new String[]{
        ".png",
        ".jpg",
        ".mp3",
        ".mp4",
        ".wav",
        ".webp"
    };
    /**
     * Compared raw by matchesPrefix; null or empty disables prefix matching.
     */
    public String prefix;
    /**
     * Paths added by this class are always normalized, through addPath or renamePath.
     */
    public final Set paths = new HashSet();
    public final Set extensions = new HashSet();
    public static String getExtension(String path) {
        String normalizedPath;
        int lastFoundIndex;
        normalizedPath = normalizePath(path);
        if(normalizedPath == null) {
            return null;
        }
        // Keeps only the part after the last '/'; a normalized string never starts with one, so
        // the index is -1 or positive.
        lastFoundIndex = normalizedPath.lastIndexOf(47);
        if(lastFoundIndex > 0) {
            normalizedPath = normalizedPath.substring(lastFoundIndex + 1);
        }
        lastFoundIndex = normalizedPath.lastIndexOf(46);
        // A dot at index 0, as in ".gitignore", means no extension; "res/a.b.png" yields ".png",
        // dot included.
        if(lastFoundIndex > 0) {
            return normalizedPath.substring(lastFoundIndex);
        }

        return null;
    }

    public static String normalizePath(String path) {
        String trimmed;
        if(path == null || path.length() == 0) {
           return null;
        }

        // Separators are converted before trimming and every leading slash is then removed, so
        // "//res/a.png" and a backslash-separated path on such a platform both become "res/a.png".
        trimmed = path.replace(File.separatorChar,'/').trim();

        while(trimmed.startsWith("/")) {
            trimmed = trimmed.substring(1);
        }

        if(trimmed.length() == 0) {
            return null;
        }

        return trimmed;
    }

    public void addExtension(String extension) {
        if(extension == null || extension.length() == 0) {
            return;
        }

        // Stored verbatim with no case folding; matchesExtension only makes up for a missing or
        // extra dot.
        this.extensions.add(extension);
    }

    public void mergeFrom(PathFilter source) {
        Iterator value;
        String path;

        if(source == null || source == this) {
            return;
        }

        value = source.paths.iterator();
        while(value.hasNext()) {
            // Source paths go through addPath again, so they are re-normalized and deduplicated.
            path = (String) value.next();
            this.addPath(path);
        }

        value = source.extensions.iterator();
        while(value.hasNext()) {
            path = (String) value.next();
            this.addExtension(path);
        }
    }

    public void applyFilter(ArchiveEntry entry) {
        // Both names are tested; a match on either sets method 0 and otherwise 8, so every entry's
        // method is overwritten on each pass.
        if(this.isFiltered(entry.getLookupName()) || this.isFiltered(entry.getName())) {
            entry.setMethod(0);
            return;
        }

        entry.setMethod(8);
    }

    public Bundle2 toConfig() {
        Bundle2 config = new Bundle2();
        config.put("extensions", new BundleList(this.extensions));
        config.put("paths", new BundleList(this.paths));
        return config;
    }

    public void clearPaths() {
        this.paths.clear();
    }

    public void applyFilters(EntryMap entryMap) {
        List filenames = entryMap.asList();

        for(int idx = 0; idx < filenames.size(); idx++) {
            ArchiveEntry entry = (ArchiveEntry)filenames.get(idx);
            this.applyFilter(entry);
        }
    }


    /**
     * The argument is the candidate path, compared without normalization; it must be non-null when
     * a prefix is set.
     */
    public final boolean matchesPrefix(String prefix) {
        if(this.prefix != null && this.prefix.length() != 0) {
            return prefix.startsWith(this.prefix);
        }

        return false;
    }

    public void addDefaultExtensions() {
        int index;
        for(index = 0; index < DEFAULT_EXTENSIONS.length; index++) {
            this.addExtension(DEFAULT_EXTENSIONS[index]);
        }
    }
    /**
     * Only an existing old path is replaced; if either name normalizes to null or the old path is
     * absent, nothing changes.
     */
    public void renamePath(String oldPath, String newPath) {
        final String normalizedOldPath = PathFilter.normalizePath(oldPath);
        final String normalizedNewPath = PathFilter.normalizePath(newPath);

        if(normalizedOldPath == null || normalizedNewPath == null) {
            return;
        }

        if(!this.paths.contains(normalizedOldPath)) {
            return;
        }

        this.paths.remove(normalizedOldPath);
        this.paths.add(normalizedNewPath);
    }

    public void addPath(String pathName) {
        String normalized = PathFilter.normalizePath(pathName);

        if(normalized == null) {
            return;
        }

        this.paths.add(normalized);
    }

    public boolean containsPath(String pathName) {
        String normalized = PathFilter.normalizePath(pathName);

        if(normalized == null) {
            return false;
        }

        return this.paths.contains(normalized);
    }


    public void loadConfig(Bundle2 config) {
        int count;
        Object value;
        final BundleList extensionList;
        int index;
        // Both sets are cleared before the null check, so a null config leaves the filter empty
        // rather than unchanged.
        this.clearExtensions();
        this.clearPaths();

        if(config == null) {
            return;
        }

        extensionList = config.getBundleList("extensions");


        if(extensionList != null) {
            count = extensionList.size();
            for(index = 0; index < count; index++) {
                this.addExtension(extensionList.getString(index));
            }
        }

        value = config.getBundleList("paths");
        if(value != null) {
            count = ((BundleList) value).size();
            for(index = 0; index < count; index++) {
                this.addPath(((BundleList) value).getString(index));
            }
        }
    }

    public void addFromFiles(EntryMap entryMap) {
        List filenames = entryMap.asList();

        for(int index = 0; index < filenames.size(); index++) {
            ArchiveEntry file = (ArchiveEntry)filenames.get(index);
            this.addIncludedFile(file);
        }
    }


    public void addIncludedFile(ArchiveEntry entry) {
        // Only entries with method 0, the value applyFilter gives filtered entries, are recorded,
        // so a filtered map can be turned back into a path list.
        if(entry.getMethod() != 0) {
            return;
        }

        this.addPath(entry.getLookupName());
    }

    public boolean matchesExtension(String pathName) {
        String path;

        if(pathName == null) {
            return false;
        }

        // The whole name is tried as given, without its leading dot, and with one added, so either
        // "png" or ".png" in the set matches ".png".
        if(this.extensions.contains(pathName)) {
            return true;
        }

        if(pathName.startsWith(".")) {
            return this.extensions.contains(pathName.substring(1));
        }

        path = "." + pathName;

        return this.extensions.contains(path);
    }

    public boolean isFiltered(String pathName) {
        if(pathName == null) {
            return false;
        }

        // Checks run in this order: exact path, the whole name as an extension, the prefix, then
        // the parsed extension. With the default extensions, "res/a.png" fails the first three and
        // matches on ".png"; matching is case-sensitive, so "a.PNG" does not match.
        if(this.containsPath(pathName)) {
            return true;
        }

        if(this.matchesExtension(pathName)) {
            return true;
        }

        if(this.matchesPrefix(pathName)) {
            return true;
        }

        String extension = PathFilter.getExtension(pathName);
        if(!this.matchesExtension(extension)) {
            return false;
        }

        return true;
    }

    public void removePath(String pathName) {
        String normalized = PathFilter.normalizePath(pathName);

        if(normalized == null) {
            return;
        }

        this.paths.remove(normalized);
    }




    public void loadFile(File file) {
        if(!file.isFile()) {
            return;
        }

        FileInputStream input = null;
        try {
            input = new FileInputStream(file);
            Bundle2 config = new Bundle2(input);
            this.loadConfig(config);
        } catch(Throwable thrown) {
            // Any failure, checked ones included, escapes unchecked; the throw only satisfies the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        } finally {
            if(input != null) {
                try {
                    // Close failures are swallowed so they cannot replace an exception thrown from
                    // the try block.
                    input.close();
                } catch(IOException ignored) {
                }
            }
        }
    }


    public void clearExtensions() {
        this.extensions.clear();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
