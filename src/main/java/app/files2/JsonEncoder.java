package app.files2;

import com.reandroid.apk.ApkModuleJsonDecoder;
import java.io.File;
import java.io.IOException;

/**
 * Writes a loaded APK as JSON (ARSCLib's ApkModuleJsonDecoder): the manifest, the binary XML files
 * and the resource table as .json files. raw splits the table into one file per resource type.
 */
public class JsonEncoder {
    private final ApkModuleJsonDecoder decoder;

    public JsonEncoder(ApkLoader loader, boolean raw) {
        decoder = new ApkModuleJsonDecoder(loader.getModule(), raw);
        loader.attach(decoder);
    }

    /** Gives obfuscated or clashing resource file paths proper names before writing. */
    public void encode() {
        decoder.sanitizeFilePaths();
    }

    public void write(File outputDir) throws IOException {
        decoder.decode(outputDir);
    }
}
