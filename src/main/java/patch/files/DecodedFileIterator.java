/*
 * Walks the decoded tree under the context's root path and returns, one per call, the relative
 * file paths that match a glob. The first next() call lists the root. After that, directories wait
 * in a FIFO queue and are opened one at a time until one of them yields matches, which are
 * buffered and handed out by index. next() returns null once both the queue and the buffer are
 * empty.
 */
package patch.files;

import com.ixtetix.apkeditor.patch.interfaces.IPatchContext;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.collect.iterator.EntryIterator;

public class DecodedFileIterator extends EntryIterator {
    public final IPatchContext context;
    public final String pattern;
    public final String regex;
    public final String rootPath;
    public final List<String> pendingDirs = new LinkedList<>();
    public final List<String> matches = new ArrayList<>();
    public boolean listed = false;
    public int matchIndex = 0;

    public DecodedFileIterator(IPatchContext context, String pattern) {
        this.context = context;
        this.pattern = pattern;
        // Only * is translated, so other characters pass into the regex unchanged and a dot
        // matches any character. The anchors force the whole relative path to match.
        this.regex = "^" + pattern.replace("*", ".*") + "$";
        this.rootPath = context.getDecodeRootPath();
    }

    @Override
    public boolean accepts(String entryName) {
        return entryName.matches(regex);
    }

    @Override
    public boolean isSmali() {
        return pattern.startsWith("smali") || pattern.endsWith(".smali");
    }

    @Override
    public boolean isMultiple() {
        return true;
    }

    @Override
    public String next() {
        if (!listed) {
            scanRoot();
        }
        while (true) {
            if (matchIndex < matches.size()) {
                return matches.get(matchIndex++);
            }
            if (pendingDirs.isEmpty()) return null;
            // Resetting the cursor and clearing the buffer drops the paths already returned, so
            // the next directory's matches start at index 0.
            matchIndex = 0;
            matches.clear();
            while (!pendingDirs.isEmpty()) {
                String relDir = pendingDirs.remove(0);
                File dir = new File(rootPath + "/" + relDir);
                File[] contents = dir.listFiles();
                if (contents != null) {
                    for (File f : contents) {
                        String relPath = relDir + "/" + f.getName();
                        // Subdirectories go to the end of the queue, so the walk is breadth-first
                        // and directories themselves are never returned.
                        if (f.isDirectory()) pendingDirs.add(relPath);
                        else if (accepts(relPath)) matches.add(relPath);
                    }
                }
                // Stops at the first directory that produced a match; empty directories are used
                // up without returning anything.
                if (!matches.isEmpty()) break;
            }
            if (!matches.isEmpty()) {
                matchIndex = 1;
                return matches.get(0);
            }
            return null;
        }
    }
    public final void scanRoot() {
        File root = new File(rootPath);
        File[] top = root.listFiles();
        if (top != null) {
            for (File f : top) {
                if (f.isDirectory()) pendingDirs.add(f.getName());
                else {
                    String name = f.getName();
                    if (accepts(name)) matches.add(name);
                }
            }
        }
        listed = true;
    }
}
