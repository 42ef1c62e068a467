/*
 * Parses a dex file from a stream into dexlib2's DexBackedDexFile, decoding its instructions under
 * the given opcode set.
 */
package app.dex;

import java.io.IOException;
import java.io.InputStream;
import org.jf.dexlib2.Opcodes;
import org.jf.dexlib2.dexbacked.DexBackedDexFile;

/** Reads a dex file (dexlib2). */
public class DexReader {
    public static DexBackedDexFile open(Opcodes opcodes, InputStream in) throws IOException {
        return DexBackedDexFile.fromInputStream(opcodes, in);
    }
}
