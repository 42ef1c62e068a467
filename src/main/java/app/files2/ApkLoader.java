package app.files2;

import com.reandroid.apk.APKLogger;
import com.reandroid.apk.ApkModule;
import com.reandroid.apk.ApkModuleDecoder;
import com.reandroid.apk.DexDecoder;
import java.io.File;
import java.io.IOException;

/**
 * An APK loaded for decoding: ARSCLib's ApkModule, with the members the decode calls.
 */
public class ApkLoader {
    // Each top-level classes*.dex is written as is into the output folder itself, where the
    // disassembly step that follows looks for it.
    private static final DexDecoder TOP_LEVEL_DEX = (source, mainDir) -> source.write(new File(mainDir, source.getAlias()));

    private final ApkModule module;

    private ApkLoader(ApkModule module) {
        this.module = module;
    }

    /** Reads the archive; throws IOException when the file is no zip. */
    public static ApkLoader load(File apkFile) throws IOException {
        return new ApkLoader(ApkModule.loadApkFile(apkFile));
    }

    public void setLogger(final LogSink sink) {
        module.setAPKLogger(new APKLogger() {
            @Override
            public void logMessage(String msg) {
                sink.debug(msg);
            }

            @Override
            public void logError(String msg, Throwable tr) {
                sink.error(msg, tr);
            }

            @Override
            public void logVerbose(String msg) {
                sink.verbose(msg);
            }
        });
    }

    /** Names the resource files' root folder in the archive (res/ by default). */
    public void renameRoot(String name) {
        module.setResourcesRootDir(name);
    }

    /** Moves resource files that lie outside the resources root dir into it. */
    public void validateResources() {
        module.validateResourcesDir();
    }

    public ApkModule getModule() {
        return module;
    }

    void attach(ApkModuleDecoder decoder) {
        decoder.setApkLogger(module.getApkLogger());
        decoder.setDexDecoder(TOP_LEVEL_DEX);
    }
}
