/*
 * Signs a copy of an APK with one signer and all three schemes. The key comes either from a given
 * keystore or from the app's default key. Both paths end in sign. On first call, defaultKeyStore
 * creates an RSA key with a self-signed certificate and saves it, and later signings reuse that
 * key.
 */
package signing

import app.res2.ThemeApplication
import com.android.apksig.ApkSigner
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.Date

/** Signs an APK (v1, v2 and v3 schemes) into another file with apksig. */
class SignTool(private val input: File, private val output: File) {

    /**
     * Signs with a key from a keystore (PKCS12, or JKS where the platform reads it). A wrong
     * password or alias throws.
     */
    fun signWithKey(keystore: File, storePass: String, alias: String, keyPass: String): Boolean {
        // isJks compares the file's first four bytes with the JKS magic number, and any other file
        // is opened as PKCS12. A file shorter than four bytes throws on that read.
        val store = KeyStore.getInstance(if (isJks(keystore)) "JKS" else "PKCS12")
        keystore.inputStream().use { store.load(it, storePass.toCharArray()) }
        // An alias with no key gives null and so reaches this IOException; an alias holding a key
        // that is not a private key fails the cast instead.
        val key = store.getKey(alias, keyPass.toCharArray()) as PrivateKey?
            ?: throw IOException("No key \"$alias\" in $keystore")
        val chain = store.getCertificateChain(alias).map { it as X509Certificate }
        return sign(key, chain)
    }

    /** Signs with the app's own key, made on first use and kept in the app's files. */
    fun signWithDefaultKey(): Boolean {
        val store = defaultKeyStore()
        val key = store.getKey(DEFAULT_ALIAS, DEFAULT_PASSWORD) as PrivateKey
        return sign(key, listOf(store.getCertificate(DEFAULT_ALIAS) as X509Certificate))
    }

    private fun sign(key: PrivateKey, chain: List<X509Certificate>): Boolean {
        // There is one signer, and its name CERT is used for the v1 signature files under
        // META-INF.
        val config = ApkSigner.SignerConfig.Builder("CERT", key, chain).build()
        output.parentFile?.mkdirs()
        ApkSigner.Builder(listOf(config))
            .setInputApk(input)
            .setOutputApk(output)
            .setV1SigningEnabled(true)
            .setV2SigningEnabled(true)
            .setV3SigningEnabled(true)
            .build()
            .sign()
        // apksig reports failures by throwing, so the only value ever returned is true.
        return true
    }

    private fun isJks(file: File): Boolean =
        DataInputStream(file.inputStream()).use { it.readInt() } == JKS_MAGIC

    companion object {
        private const val DEFAULT_ALIAS = "default"
        private val DEFAULT_PASSWORD = "default".toCharArray()
        private const val JKS_MAGIC = 0xFEEDFEED.toInt()

        /** The default key's store: files/signing/default.p12. */
        @JvmStatic
        fun defaultKeyFile(): File =
            File(ThemeApplication.appContext.filesDir, "signing/default.p12")

        /**
         * Synchronized so that two first uses in one process cannot each create and store a
         * different key.
         */
        @Synchronized
        private fun defaultKeyStore(): KeyStore {
            val file = defaultKeyFile()
            val store = KeyStore.getInstance("PKCS12")
            if (file.isFile) {
                file.inputStream().use { store.load(it, DEFAULT_PASSWORD) }
                return store
            }
            val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val name = X500Name("CN=Merged APK")
            val now = System.currentTimeMillis()
            // Self-signed: the subject and the issuer are the same name, and the serial is the
            // creation time in milliseconds. The certificate is valid from one day back
            // (86,400,000 ms) to 30 × 365 days ahead.
            val holder = JcaX509v3CertificateBuilder(
                name, BigInteger.valueOf(now), Date(now - 86_400_000L),
                Date(now + 30L * 365 * 86_400_000L), name, pair.public
            ).build(JcaContentSignerBuilder("SHA256withRSA").build(pair.private))
            val cert = JcaX509CertificateConverter().getCertificate(holder)
            // A KeyStore must be loaded before use, and load(null, null) leaves it empty.
            store.load(null, null)
            store.setKeyEntry(DEFAULT_ALIAS, pair.private, DEFAULT_PASSWORD, arrayOf(cert))
            file.parentFile?.mkdirs()
            // Saved after the entry is set, so the next call takes the isFile branch and loads
            // this same key.
            file.outputStream().use { store.store(it, DEFAULT_PASSWORD) }
            return store
        }
    }
}
