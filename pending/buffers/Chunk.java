package buffers;

import java.nio.ByteBuffer;

/**
 * Fields are final but the buffers stay mutable; writes through any slice show in all views.
 */
public class Chunk {
    public final ByteBuffer header;
    public final ByteBuffer body;
    public final int pageSize;
    public final boolean compressed;
    public final int flags;

    public Chunk(ByteBuffer header, ByteBuffer body, int pageSize, boolean compressed, int flags) {
        this.header = header;
        this.body = body;
        this.pageSize = pageSize;
        this.compressed = compressed;
        this.flags = flags;
    }

    public ByteBuffer getHeader() {
        return header.slice(); // a view with its own position; the content is shared
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Each reader gets a fresh body slice, so reading leaves body's own position untouched.
     */
    public ChunkSource openReader() {
        return new ChunkReader(getBody());
    }

    public ByteBuffer getBody() {
        return body.slice(); // a view with its own position; the content is shared
    }

    public int getFlags() {
        return flags;
    }
}
