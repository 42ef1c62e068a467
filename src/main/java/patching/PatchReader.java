package patching;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * Reads a patch script line by line, counting lines from 1.
 */
public class PatchReader {
    private final BufferedReader reader;
    private final String sourceName;
    private int lineNumber;

    public PatchReader(Reader reader, String sourceName) {
        this.reader = new BufferedReader(reader);
        this.sourceName = sourceName;
    }

    /** The next line, or null at the end. */
    public String readLine() throws IOException {
        String line = reader.readLine();
        if (line != null) {
            lineNumber++;
        }
        return line;
    }

    /** The number of the line read last. */
    public int getLineNumber() {
        return lineNumber;
    }

    /** The script's name, for messages. */
    public String getSourceName() {
        return sourceName;
    }
}
