package app.framework;

import app.files2.ApkLoader;
import app.files2.LogSink;
import com.reandroid.apk.ApkModule;
import java.io.File;
import java.io.IOException;

/** The APK to decode against an installed framework file rather than the built-in one. */
public class FrameworkLoader {
    private final File apkFile;

    public FrameworkLoader(File apkFile) {
        this.apkFile = apkFile;
    }

    public ApkLoader load(File framework, LogSink sink) throws IOException {
        ApkLoader loader = ApkLoader.load(apkFile);
        loader.setLogger(sink);
        ApkModule module = loader.getModule();
        module.setLoadDefaultFramework(false);
        module.addExternalFramework(framework);
        return loader;
    }
}
