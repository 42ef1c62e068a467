/*
 * Same as AbstractArchive, except the compressed entry stream comes from a Holder's stream rather
 * than from the source itself.
 */
package app.archive2;

import app.archive.io.CompressedEntryStream;
import app.files2.Holder;

public class FileArchive extends AbstractArchive {
    public FileArchive(final Holder source) {
        super(source);
    }

    @Override
    public CompressedEntryStream getEntry() {
        Holder h = (Holder) super.getSource();
        return (CompressedEntryStream) h.getStream();
    }
}
