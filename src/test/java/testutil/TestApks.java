package testutil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.jf.smali.Smali;
import org.jf.smali.SmaliOptions;

/**
 * Builds small APKs for tests: aapt packages a manifest (the package and its label as
 * @string/app_name) and res/ against the system's framework-res.apk; smali assembles the class
 * into classes.dex at the archive's top.
 */
public final class TestApks {
    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    private TestApks() {
    }

    /**
     * @param extraFiles path under the source folder ("res/layout/main.xml", "assets/a.txt") to its text; may be null
     * @param smali one class in smali; null for an APK without dex
     */
    public static File build(File workDir, String packageName, String label,
                             Map<String, String> extraFiles, String smali) throws IOException, InterruptedException {
        File src = new File(workDir, "apk-src");
        write(new File(src, "AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + packageName + "\">\n"
                        + "  <application android:label=\"@string/app_name\"/>\n</manifest>\n");
        write(new File(src, "res/values/strings.xml"),
                "<resources><string name=\"app_name\">" + label + "</string></resources>\n");
        if (extraFiles != null) {
            for (Map.Entry<String, String> e : extraFiles.entrySet()) {
                write(new File(src, e.getKey()), e.getValue());
            }
        }
        File raw = new File(src, "raw");
        raw.mkdirs();
        if (smali != null) {
            File source = new File(src, "Class.smali");
            write(source, smali);
            SmaliOptions options = new SmaliOptions();
            options.outputDexFile = new File(raw, "classes.dex").getPath();
            if (!Smali.assemble(options, Collections.singletonList(source.getPath()))) {
                throw new IOException("smali failed");
            }
        }
        File apk = new File(workDir, packageName + ".apk");
        ProcessBuilder aapt = new ProcessBuilder("aapt", "package", "-f", "-M", new File(src, "AndroidManifest.xml").getPath(),
                "-S", new File(src, "res").getPath(), "-I", FRAMEWORK, "-F", apk.getPath());
        if (new File(src, "assets").isDirectory()) {
            aapt.command().addAll(java.util.Arrays.asList("-A", new File(src, "assets").getPath()));
        }
        aapt.command().add(raw.getPath());
        Process process = aapt.redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("aapt: " + out);
        }
        return apk;
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
