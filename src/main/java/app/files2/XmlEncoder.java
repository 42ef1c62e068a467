package app.files2;

import com.reandroid.apk.ApkModuleXmlDecoder;
import java.io.File;
import java.io.IOException;

/**
 * Writes a loaded APK as a source folder (ARSCLib's ApkModuleXmlDecoder): AndroidManifest.xml and
 * the resource files as text XML, the resource table as res/values XML, the dex files as they are.
 */
public class XmlEncoder {
    private final ApkModuleXmlDecoder decoder;

    public XmlEncoder(ApkLoader loader) {
        decoder = new ApkModuleXmlDecoder(loader.getModule());
        loader.attach(decoder);
    }

    /** Gives obfuscated or clashing resource file paths proper names before writing. */
    public void prepare() {
        decoder.sanitizeFilePaths();
    }

    public void write(File outputDir) throws IOException {
        decoder.decode(outputDir);
    }
}
