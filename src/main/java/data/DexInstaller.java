package data;

import app.files2.ApkLoader;
import app.files2.LogSink;
import app.files2.XmlEncoder;
import app.framework.FrameworkLoader;
import com.reandroid.apk.AndroidFrameworks;
import com.reandroid.archive.InputSource;
import java.io.File;
import java.io.IOException;

/**
 * Installs the framework file the config names (ARSCLib's newest built-in android framework,
 * unless one is kept there) and decodes the APK against it into a folder, as the config says.
 */
public class DexInstaller {
    private final FrameworkConfig config;
    private final FrameworkLoader loader;
    private final LogSink sink;

    public DexInstaller(FrameworkConfig config, FrameworkLoader loader, LogSink sink) {
        this.config = config;
        this.loader = loader;
        this.sink = sink;
    }

    public void install(File outputDir) throws IOException {
        File framework = frameworkFile();
        if (!config.isCached() || !framework.isFile()) {
            sink.debug("Installing framework v" + config.getVersion() + ": " + framework);
            framework.getParentFile().mkdirs();
            AndroidFrameworks.getLatest().writeApk(framework);
        }
        ApkLoader apk = loader.load(framework, sink);
        if (config.getLevel() == FrameworkConfig.RESOURCES_FULL) {
            // Writes the dex files too, into outputDir itself.
            XmlEncoder encoder = new XmlEncoder(apk);
            encoder.prepare();
            encoder.write(outputDir);
        } else {
            for (InputSource source : apk.getModule().getInputSources()) {
                sink.verbose(source.getAlias());
                source.write(new File(outputDir, source.getAlias()));
            }
        }
    }

    /** The config's path, or with a tag "name-tag.ext" beside it. */
    private File frameworkFile() {
        File file = new File(config.getPath());
        String tag = config.getTag();
        if (tag == null || tag.isEmpty()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String tagged = dot < 0 ? name + "-" + tag : name.substring(0, dot) + "-" + tag + name.substring(dot);
        return new File(file.getParentFile(), tagged);
    }
}
