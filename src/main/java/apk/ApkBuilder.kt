package apk

import app.files2.ApkLoader
import com.reandroid.apk.ApkBundle
import com.reandroid.apk.ApkModule
import java.io.File
import java.io.IOException

/** Loads every split APK of a folder and merges them into one module, over ARSCLib's ApkBundle. */
class ApkBuilder {
    /** The manifest's split attributes and store meta-data are left for the merger screen to fix. */
    private val bundle = ApkBundle().apply { manifestMerger.splitSanitizer.isEnabled = false }

    /**
     * An extracted bundle may keep its splits in subfolders (bundletool's "splits/"), so its
     * folder is searched recursively; a folder the user chose is read at its top level only.
     */
    fun open(dir: File, extracted: Boolean): ApkBuilder {
        bundle.loadApkDirectory(dir, extracted)
        return this
    }

    /** The loaded splits, one module each. */
    fun entries(): List<ApkModule> = bundle.apkModuleList

    /**
     * Merges the splits into the base, the one APK whose manifest names no split; a folder
     * without it cannot be merged.
     */
    fun build(): ApkLoader {
        val base = bundle.apkModuleList.firstOrNull { it.hasAndroidManifest() && !it.androidManifest.isSplit }
            ?: throw IOException("No base APK among " + bundle.listModuleNames())
        val splitEntries = HashSet<String>()
        val baseEntries = base.zipEntryMap.toArray().map { it.alias }.toSet()
        for (module in bundle.apkModuleList) {
            if (module !== base) {
                module.zipEntryMap.toArray().forEach { splitEntries.add(it.alias) }
            }
        }
        splitEntries.removeAll(baseEntries)
        return ApkLoader(bundle.mergeModules(), splitEntries, bundle.listModuleNames())
    }
}
