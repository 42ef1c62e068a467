/*
 * Reads the signing certificate of the APK that a decoded project came from. The project's saved
 * summary gives the APK path, and the APK is opened as a jar. The first META-INF signature block
 * (RSA, DSA or EC) that yields a certificate gives the hex of that certificate's DER encoding. No
 * summary or any exception gives an empty string.
 */
package util;

import com.ixtetix.apkeditor.activities.ApkInfoActivity;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class SessionHolder {
    private SessionHolder() {
    }

    /**
     * The signing certificate of the APK that the project in this folder was decoded from, as hex
     * of its DER bytes; empty when the project names no APK or the APK has no v1 signature block.
     */
    public static String signatureOf(String decodedDir) {
        ApkInfoActivity.Summary summary = ApkInfoActivity.readSummary(decodedDir);
        if (summary == null) {
            return "";
        }
        // The second argument turns jar verification off, so the certificate is read without
        // checking entry digests.
        try (JarFile apk = new JarFile(summary.getApkPath(), false)) {
            Enumeration<JarEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // Upper-casing makes the prefix and suffix tests case-insensitive, so a lower-case
                // cert.rsa also matches.
                String name = entry.getName().toUpperCase();
                if (name.startsWith("META-INF/") && (name.endsWith(".RSA") || name.endsWith(".DSA")
                        || name.endsWith(".EC"))) {
                    try (InputStream in = apk.getInputStream(entry)) {
                        Collection<? extends Certificate> certificates =
                                CertificateFactory.getInstance("X.509").generateCertificates(in);
                        // A block with no certificates is skipped, and the loop goes on to later
                        // entries.
                        if (!certificates.isEmpty()) {
                            StringBuilder hex = new StringBuilder();
                            for (byte b : certificates.iterator().next().getEncoded()) {
                                // Each byte becomes two lower-case hex digits; the byte -1 gives
                                // "ff".
                                hex.append(String.format("%02x", b));
                            }
                            return hex.toString();
                        }
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
