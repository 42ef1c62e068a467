/*
 * Walks resource folders, skips any folder whose name starts with "values", and registers each
 * file found as a config entry plus an archive entry. loadResource takes the type, name and key
 * flags from the path. It creates the value under the low 16 bits of the resolver's id and stores
 * the relative path as the raw value. XML files outside the "raw" type become XmlResourceEntry
 * objects linked to that value. Other files become FileEntry objects, and their paths also go to
 * the delegate. The delegate and consumer are optional; when unset, names and entries are dropped.
 */
package app.resource;

import app.archive.ArchiveEntry;
import app.archive.EntryIndex;
import app.archive.FileEntry;
import files.FileWalker;
import app.files2.PathFilter;
import app.source2.FileSource;
import config.ConfigSource;
import config.EntryNode;
import table.ConfigService;
import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Scans files for resources names.
 */
public class ResourceFileScanner {

    /** Receives the names of non-xml files. */
    public PathFilter delegate;
    public final ResourceResolver resolver;
    /**
     * Optional; emit does nothing while this is null.
     */
    public EntryIndex consumer;

    public ResourceFileScanner(ResourceResolver resolver) {
        this.resolver = resolver;
    }

    public final void forwardName(String fileName) {
        if (delegate != null) {
            delegate.addPath(fileName);
        }
    }

    /**
     * Scans every folder listed in {@code dir} except the values folders.
     */
    public void scanFolder(File dir) {
        resolver.log("Scanning file list: " + dir.getParentFile().getName() + File.separator + dir.getName());
        List files = FileWalker.listFiles(dir);
        for (Iterator i = files.iterator(); i.hasNext(); ) {
            File fl = (File) i.next();
            // A prefix test, so qualified folders such as "values-xx" are skipped as well.
            if (fl.getName().startsWith("values")) {
                continue;
            }
            scanFile(fl);
        }
    }

    public void setConsumer(EntryIndex entryConsumer) {
        consumer = entryConsumer;
    }

    public void scanFile(File source) {
        List files = FileWalker.walkFiles(source, null);
        for (Iterator i = files.iterator(); i.hasNext(); ) {
            loadResource((File) i.next());
        }
    }

    public final ArchiveEntry createFileEntry(String trimmedName, File path) {
        return new FileEntry(path, trimmedName);
    }

    public final void emit(ArchiveEntry xml) {
        if (xml != null && consumer != null) {
            consumer.add(xml);
        }
    }

    public final ArchiveEntry addEntry(String trimmedName, File path) {
        if (isXmlResource(path)) {
            return createXmlEntry(trimmedName, path);
        }
        else {
            forwardName(trimmedName);
            return createFileEntry(trimmedName, path);
        }
    }

    /**
     * Adds a resource name to the type container and returns the archive entry
     * made for the file.
     */
    public ArchiveEntry loadResource(File path) {
        String pkgQn = ResourceFiles.getResourceType(path);
        ConfigSource types = resolver.getConfigSource();

        // indexOf gives -1 when the type is not listed; the byte cast then passes -1 to
        // createNode.
        int typeId = types.getTypes().indexOf(pkgQn);
        int keyFlags = ResourceFiles.getKeyFlags(path);
        EntryNode pcer = types.createNode((byte) typeId, keyFlags);
        String qName = ResourceFiles.getResourceName(path);
        int resId = resolver.makeKeyId(pkgQn, qName);

        // Only the low 16 bits are kept as the entry key; for example, id 0x7F020003 gives key 3.
        ConfigService pce = pcer.createValue((short) (resId & 0xFFFF));

        String filePath = ResourceFiles.getRelativePath(path);
        // The raw value is the file's relative path, not its contents.
        pce.setRawValue(filePath);

        int typeNonQualId = resolver.findNameId(qName);
        pce.setTypeId(typeNonQualId);
        ArchiveEntry me = addEntry(filePath, path);

        // Only XML resource entries get the config value; a plain FileEntry is emitted without it.
        if (me instanceof XmlResourceEntry) {
            ((XmlResourceEntry) me).setConfigValue(pce);
        }
        emit(me);
        return me;
    }

    public final ArchiveEntry createXmlEntry(String trimmedName, File path) {
        FileSource mi = new FileSource(trimmedName, path);
        return new XmlResourceEntry(resolver, mi);
    }

    public void setDelegate(PathFilter delegate) {
        this.delegate = delegate;
    }

    /**
     * The test is case-sensitive, and ".xml" files of type "raw" are handled as plain files.
     */
    public final boolean isXmlResource(File path) {
        if (!path.getName().endsWith(".xml")) {
            return false;
        }
        String resType = ResourceFiles.getResourceType(path);
        return !resType.equals("raw");
    }
}
