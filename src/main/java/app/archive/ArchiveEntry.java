/*
 * Abstract named archive entry whose content comes from a subclass's openStream. writeTo copies
 * that stream into an output through transferTo, which closes it through the overridable
 * closeStream whether the copy ends normally or fails. The constructor derives lookupName by
 * normalizing the name with ArchiveReader.normalizePath, while equality and hashing use only the
 * raw name. Index and method are plain fields set from outside, as ArchiveReader.readZip does for
 * each entry it reads.
 */
package app.archive;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ArchiveEntry {
    public final String name;
    public String lookupName;
    public int index;
    /**
     * Defaults to 8, the zip DEFLATED method code; readZip overwrites it with the method recorded
     * in each zip entry.
     */
    public int method = 8;

    public ArchiveEntry(String name) {
        this.name = name;
        this.lookupName = ArchiveReader.normalizePath(name);
    }

    public void setMethod(int method) {
        this.method = method;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ArchiveEntry)) {
            return false;
        }
        ArchiveEntry archiveEntry = (ArchiveEntry)object;
        // Two entries with the same raw name are equal even if their content or lookup names
        // differ, which keeps this consistent with hashCode.
        return this.getName().equals(archiveEntry.getName());
    }

    public void clear() {
    }

    public void setIndex(int n) {
        this.index = n;
    }

    public long writeTo(OutputStream outputStream) {
        return this.transferTo(outputStream, this.openStream());
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        return this.getName().hashCode();
    }

    public void closeStream(InputStream inputStream) throws IOException {
        inputStream.close();
    }

    public final long transferTo(OutputStream outputStream, InputStream inputStream) {
        try {
            long l = 0L;
            // A buffer of about one megabyte is allocated on every call, so the memory cost is
            // paid once per transfer.
            byte[] buffer = new byte[1024000];
            do {
                int n;
                // A result of 0 or -1 ends the copy and closeStream runs; if a read or write
                // throws, the catch below runs closeStream instead.
                if ((n = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, n);
                    l += (long)n;
                    continue;
                }
                this.closeStream(inputStream);
                long l2 = l;
                return l2;
            } while (true);
        }
        catch (Throwable throwable) {
            try {
                this.closeStream(inputStream);
            }
            catch (Throwable suppressed) {
                // Throwable.addSuppressed rejects suppressing an exception with itself, so this
                // guard avoids replacing the original failure with an IllegalArgumentException.
                if (suppressed != throwable) {
                    throwable.addSuppressed(suppressed);
                }
            }
            // The original throwable, checked or not, is rethrown undeclared; the RuntimeException
            // return type only lets the throw statement compile.
            throw ArchiveEntry.sneakyThrow(throwable);
        }
    }

    public int getIndex() {
        return this.index;
    }

    public abstract InputStream openStream();

    public String getLookupName() {
        // lookupName is set in the constructor, so this falls back to the raw name only after
        // setLookupName(null).
        if (this.lookupName != null) {
            return this.lookupName;
        }
        return this.getName();
    }

    public void setLookupName(String lookupName) {
        this.lookupName = lookupName;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + ": " + this.getName();
    }

    public int getMethod() {
        return this.method;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
