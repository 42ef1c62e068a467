package patching;

import android.app.Activity;

import com.ixtetix.apkeditor.patch.interfaces.IPatchContext;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.collect.iterator.EntryIterator;
import info.PatchInfo;
import patch.files.DecodedFileIterator;
import patch.files.SingleEntryProvider;
import project.EntryProcessor;

/**
 * A command of a patch script ([MERGE], [REMOVE_FILES], ...). The patcher parses it, then applies
 * it when check (or validate) passes and isApplicable (or data) holds, through execute (or apply).
 * Each command overrides one name of each pair.
 */
public abstract class PatchBase {
    /** The script the command was read from. */
    public String sourceName;
    /** The line the command starts at. */
    public int startLine;
    /** The name a NAME: line gives the command. */
    public String name;
    /** Set by the patcher before the command is checked and applied. */
    public IPatchContext context;

    public abstract void parse(PatchReader reader, IPatchContext context) throws IOException;

    public boolean check(IPatchContext context) {
        return validate(context);
    }

    public boolean validate(IPatchContext context) {
        return true;
    }

    public boolean isApplicable() {
        return data();
    }

    public boolean data() {
        return true;
    }

    /** Applies the command; a non-null result is an error message that stops the patch. */
    public String execute(Activity activity, PatchInfo info, ZipFile patch, IPatchContext context) {
        return apply(activity, info, patch, context);
    }

    public String apply(Activity activity, PatchInfo info, ZipFile patch, IPatchContext context) {
        return null;
    }

    /** Blank lines, # comments and NAME: with its value line are common to every command. */
    public boolean parseCommonLine(String line, PatchReader reader) throws IOException {
        if (line.isEmpty() || line.startsWith("#")) {
            return true;
        }
        if ("NAME:".equals(line)) {
            String value = reader.readLine();
            name = value == null ? null : value.trim();
            return true;
        }
        return false;
    }

    /** Whether the target (a path in the project, * standing for any characters) names a file. */
    public boolean targetExists(String target) {
        EntryIterator entries = target.contains("*")
                ? new DecodedFileIterator(context, target)
                : new SingleEntryProvider(context, target);
        for (String path = entries.next(); path != null; path = entries.next()) {
            if (new File(context.getDecodeRootPath(), path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the archive at zipPath: each entry that the processor does not handle is extracted
     * into the project as it is.
     */
    public void processEntries(Activity activity, PatchInfo info, String zipPath, EntryProcessor processor,
                               IPatchContext context) throws Exception {
        String rootPath = new File(info.getDecodeRootPath()).getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipPath);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory() || processor.handleEntry(activity, info, zip, entry)) {
                    continue;
                }
                File file = new File(info.getDecodeRootPath(), entry.getName());
                if (!file.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                file.getParentFile().mkdirs();
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                try {
                    in.transferTo(out);
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        } finally {
            closeZipFile(zip);
        }
    }

    public void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void closeZipFile(ZipFile zipFile) {
        closeQuietly(zipFile);
    }

}
