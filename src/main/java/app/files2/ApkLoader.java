package app.files2;

import com.reandroid.apk.APKLogger;
import com.reandroid.apk.ApkModule;
import com.reandroid.apk.ApkModuleDecoder;
import com.reandroid.apk.DexDecoder;
import com.reandroid.archive.WriteProgress;
import com.reandroid.archive.ZipEntryMap;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * An APK as ARSCLib's ApkModule, with the members the decode and the merge call. A merged module
 * also knows the entries that only its splits brought and the names of the splits it was made from.
 */
public class ApkLoader {
    // Each top-level classes*.dex is written as is into the output folder itself, where the
    // disassembly step that follows looks for it.
    private static final DexDecoder TOP_LEVEL_DEX = (source, mainDir) -> source.write(new File(mainDir, source.getAlias()));

    private final ApkModule module;
    private final Set<String> splitEntries;
    private final List<String> splitNames;

    private ApkLoader(ApkModule module) {
        this(module, Collections.emptySet(), Collections.emptyList());
    }

    public ApkLoader(ApkModule module, Set<String> splitEntries, List<String> splitNames) {
        this.module = module;
        this.splitEntries = splitEntries;
        this.splitNames = splitNames;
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


    /** Of the entries the splits brought, keeps only those under the folder name. */
    public void keepOnly(String name) {
        String prefix = name + "/";
        for (String path : splitEntries) {
            if (!path.startsWith(prefix)) {
                module.removeInputSource(path);
            }
        }
    }

    /** The names of the merged splits. */
    public List<String> listSplits() {
        return splitNames;
    }

    /** Re-encodes the manifest and the resource table into the entries; logger may be null. */
    public void repack(APKLogger logger) {
        if (logger != null) {
            module.setAPKLogger(logger);
        }
        module.refreshManifest();
        module.refreshTable();
    }

    /** A module without a manifest has nothing for processManifest to fix. */
    public boolean needsProcessing() {
        return module.hasAndroidManifest();
    }

    public ManifestDocument manifest() {
        return new ManifestDocument(module);
    }

    public ResourceConfig config() {
        return new ResourceConfig(module);
    }

    /** Writes the APK; progress may be null. */
    public void writeTo(File file, WriteProgress progress) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        module.writeApk(file, progress);
    }

    public ZipEntryMap entryMap() {
        return module.getZipEntryMap();
    }

    void attach(ApkModuleDecoder decoder) {
        decoder.setApkLogger(module.getApkLogger());
        decoder.setDexDecoder(TOP_LEVEL_DEX);
    }
}
