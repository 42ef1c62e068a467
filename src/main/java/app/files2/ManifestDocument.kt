package app.files2

import app.xml.model.SigningBlock
import com.reandroid.apk.ApkModule

/** The binary AndroidManifest.xml of a module; close() encodes the changes back into it. */
class ManifestDocument(private val module: ApkModule) {
    private val block = module.androidManifest

    fun rootElement(): SigningBlock = SigningBlock(block.manifestElement)

    fun close() {
        module.refreshManifest()
    }
}
