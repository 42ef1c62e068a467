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

    /**
     * Decodes into outputDir. The resources of the app's own package end up in outputDir/res, where
     * the editing screen and the patch commands look for them.
     */
    public void write(File outputDir) throws IOException {
        decoder.decode(outputDir);
        File[] packages = new File(outputDir, "resources").listFiles(File::isDirectory);
        if (packages != null && packages.length == 1) {
            File res = new File(packages[0], "res");
            if (res.isDirectory() && !res.renameTo(new File(outputDir, "res"))) {
                throw new IOException("Cannot move " + res + " to " + outputDir);
            }
        }
    }
}
