/*
 * Supplies chunks one at a time through nextChunk, which may throw BufferException.
 */
package buffers;

public interface ChunkSource {
    Chunk nextChunk() throws BufferException;
}
