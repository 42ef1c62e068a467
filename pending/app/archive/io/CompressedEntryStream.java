/*
 * Exposes a zip entry as an archive entry whose bytes come from a range of a RangeReader.
 * openStream opens the entry's stored bytes at its data offset and either returns them as stored
 * or wraps them in an inflater.
 */
package app.archive.io;

import app.archive.ArchiveEntry;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import zip.archive.FileHeader;

public class CompressedEntryStream extends ArchiveEntry {

	public final RangeReader source;

	public final app.zip.ArchiveEntry entry;

	public CompressedEntryStream(RangeReader source, app.zip.ArchiveEntry entry) {
		super(entry.getName());
		this.source = source;
		this.entry = entry;
		setMethod(entry.getMethod());
	}

	@Override
	public InputStream openStream() {
		app.zip.ArchiveEntry entry = getEntry();
		FileHeader header = entry.getHeader();
		RangeReader source = getSource();
		InputStream rawStream = source.openRange(entry.getDataOffset(), entry.getStoredSize());
		// Equal compressed and uncompressed sizes in the header select the stored path, so the raw
		// range stream is returned without decompression.
		if (header.getUncompressedSize() == header.getCompressedSize()) {
			return rawStream;
		}
		// A true nowrap flag makes the Inflater read raw deflate data without a zlib header; 512
		// is the input buffer size.
		final Inflater inflater = new Inflater(true);
		return new InflaterInputStream(rawStream, inflater, 512) {
			@Override
			public void close() throws IOException {
				try {
					super.close();
				} finally {
					inflater.end();
				}
			}
		};
	}

	public app.zip.ArchiveEntry getEntry() {
		return entry;
	}

	public RangeReader getSource() {
		return source;
	}

}
