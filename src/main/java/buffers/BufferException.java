/*
 * Checked exception that carries only a message string, thrown by ChunkSource.nextChunk.
 */
package buffers;

public class BufferException extends Exception {
    public BufferException(String message) {
        super(message);
    }
}
