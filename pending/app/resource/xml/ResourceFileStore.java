/*
 * Routes configuration nodes to one of two handlers under a shared lock: group values go to
 * groupHandler and every other value goes to dataHandler. Before that, accepts rejects null,
 * hidden or filter-rejected nodes. countEntries walks an entry's tree and processAll walks cache
 * entries matched to a language tag; both count only non-null handler results. The class also
 * builds relative "values" file paths and deletes a file, removing its parent directory if that
 * leaves it empty.
 */
package app.resource.xml;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;

import app.cache3.CacheEntry;
import config.ConfigGroup;
import config.ConfigItem;
import config.ConfigService;
import config.ConfigValue;
import config.LanguageTag;
import entries.EntryNode;
import storage.Storage;

public abstract class ResourceFileStore {
    public final Node dataHandler;
    public final GroupNode groupHandler;
    public final Object lock = new Object();
    public Predicate filter;

    public ResourceFileStore(Storage storage) {
        this.dataHandler = new Node(storage);
        this.groupHandler = new GroupNode(storage);
    }

    public int countEntries(ResourceRepository storage, EntryNode entry) throws IOException {
        int c = 0;
        // Each node in the iteration goes through processEntry, so rejected nodes return null and
        // are not counted.
        Iterator<ConfigService> it = entry.getRoot().iterator(true);
        while (it.hasNext()) {
            ConfigService service = it.next();
            Object result = processEntry(storage, service);
            if (result != null) {
                c++;
            }
        }
        return c;
    }

    /**
     * A null or non-directory parent is never treated as empty, but a null listing is treated as
     * empty.
     */
    public final boolean isEmptyDir(File parentFile) {
        if (parentFile == null) {
            return false;
        }
        if (!parentFile.isDirectory()) {
            return false;
        }
        File[] files = parentFile.listFiles();
        return (files == null || files.length == 0);
    }

    public File resolveFile(File parentFile,
            EntryNode entry) {
        String path = buildValuesPath(entry);
        return new File(parentFile, path);
    }

    public Object processEntry(ResourceRepository storage, ConfigService node) throws IOException {
        if (!accepts(node)) {
            return null;
        }

        // The lock is held while either handler runs, so handler calls on this store never
        // overlap.
        synchronized (lock) {
            ConfigValue value = node.getValue();
            // Any value that is not a ConfigGroup is handed to the item handler as a ConfigItem.
            if (!(value instanceof ConfigGroup)) {
                return this.dataHandler.handle((ConfigItem) value, storage);
            } else {
                return this.groupHandler.handle((ConfigGroup) value, storage);
            }
        }
    }

    /**
     * A count of zero or below deletes the file, and a positive count leaves it in place.
     */
    public void deleteFileAndEmptyParent(int count, File f) {
        if (count > 0) {
            return;
        }
        f.delete();
        File parentFile = f.getParentFile();
        // The parent is removed only when the deletion leaves it with no files.
        if (isEmptyDir(parentFile)) {
            parentFile.delete();
        }
    }

    public final boolean accepts(ConfigService node) {
        if (node == null ||
                node.isHidden()) {
            return false;
        }
        // The local copy keeps the null check and the test on the same predicate if setFilter runs
        // in between.
        Predicate filter = this.filter;
        if (filter != null) {
            return filter.test(node);
        }
        return true;
    }

    public int processAll(ResourceRepository storage, LanguageTag tag, Collection entries) throws IOException {
        int c = 0;
        for (CacheEntry ch : (Collection<CacheEntry>) entries) {
            // findMatching may give null, which accepts rejects, so that entry is not counted.
            ConfigService node = ch.findMatching(tag);
            Object n = processEntry(storage, node);
            if (n != null) {
                c++;
            }
        }
        return c;
    }

    public void setFilter(Predicate filter) {
        this.filter = filter;
    }

    // Builds "values<qualifier>/<type>s.xml".
    public String buildValuesPath(EntryNode node) {
        StringBuilder builder = new StringBuilder();
        char separator = File.separatorChar;
        builder
            .append("values")
            .append(node.getQualifier())
            .append(separator);
        String m = node.getResourceType();
        builder.append(m);
        // Example: qualifier "-fr" and type "string" give "values-fr/strings.xml", while type
        // "plurals" already ends in "s" and gives "plurals.xml".
        if (!m.endsWith("s")) {
            builder.append('s');
        }
        builder.append(".xml");
        return builder.toString();
    }
}
