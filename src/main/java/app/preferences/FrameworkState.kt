/*
 * Reads and writes the app's settings in one Preferences DataStore reached through the application
 * context. Every getter takes a single snapshot of the store with first(). If the key is absent,
 * it falls back to a fixed default, so it reports the value at call time and does not follow later
 * changes. The suspend methods must run inside a coroutine. The @JvmStatic ones wrap the same work
 * in runBlocking, so Java and other non-suspending callers can use them by blocking the calling
 * thread. The later members go through the private read and write helpers, keyed by the string
 * constants declared beside them.
 */
package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.res2.ThemeApplication
import app.store.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * As a singleton, every caller shares the one DataStore behind appContext; the object caches no
 * values itself, and each call goes back to the store.
 */
object FrameworkState {
    /**
     * An absent CONST entry reads as true; defaults differ key by key across these getters, so a
     * new getter must copy the right one.
     */
    suspend fun readConst(): Boolean =
        ThemeApplication.appContext.dataStore.data
            .first()[OptionKeys.CONST] ?: true

    suspend fun readPrivate(): Boolean =
        ThemeApplication.appContext.dataStore.data
            .first()[AppPrefKeys.PRIVATE] ?: false

    suspend fun readBreak(): Boolean =
        ThemeApplication.appContext.dataStore.data
            .first()[AppPrefKeys.BREAK] ?: false

    /**
     * runBlocking makes this callable outside a coroutine; the calling thread waits until
     * DataStore delivers its first value.
     */
    @JvmStatic
    fun readData(): Boolean = runBlocking {
        ThemeApplication.appContext.dataStore.data
            .first()[StatusKeys.DATA] ?: false
    }

    suspend fun readThis(): Boolean {
        val prefs = ThemeApplication.appContext.dataStore.data.first()
        return prefs[AppPrefKeys.THIS] ?: false
    }

    @JvmStatic
    fun readFor(): Boolean = runBlocking {
        ThemeApplication.appContext.dataStore.data.first()[OptionKeys.FOR] ?: false
    }

    suspend fun readImport(): Boolean {
        val prefs = ThemeApplication.appContext.dataStore.data.first()
        return prefs[OptionKeys.IMPORT] ?: false
    }

    suspend fun readClass(): String {
        val prefs = ThemeApplication.appContext.dataStore.data.first()
        return prefs[AppPrefKeys.CLASS] ?: ""
    }

    suspend fun readDo(): Boolean =
        ThemeApplication.appContext.dataStore.data
            .first()[AppPrefKeys.DO] ?: true

    /**
     * Reads the same AppPrefKeys.DO entry with the same true default as readDo, so both give the
     * same answer; changing one default without the other makes them disagree.
     */
    @JvmStatic
    fun readWhen(): Boolean = runBlocking {
        ThemeApplication.appContext.dataStore.data
            .first()[AppPrefKeys.DO] ?: true
    }

    // Blocking wrapper around readNative()
    @JvmStatic
    fun readPublic(): Boolean = runBlocking {
        readNative()
    }

    suspend fun readNative(): Boolean =
        ThemeApplication.appContext.dataStore.data
            .first()[ConfigKeys.NATIVE] ?: false

    @JvmStatic
    fun readSwitch(): Boolean = runBlocking {
        val prefs = ThemeApplication.appContext.dataStore.data.first()
        prefs[AppPrefKeys.SWITCH] ?: true
    }

    suspend fun readSynchronized(): Boolean =
        ThemeApplication.appContext.dataStore.data
            .first()[OptionKeys.SYNCHRONIZED] ?: true

    /**
     * Int entry rather than Boolean; a store that never wrote ConfigKeys.FINAL reports 512.
     */
    suspend fun readFinal(): Int =
        ThemeApplication.appContext.dataStore.data
            .first()[ConfigKeys.FINAL] ?: 512

    suspend fun readImplements(): Boolean {
        val prefs = ThemeApplication.appContext.dataStore.data.first()
        return prefs[AppPrefKeys.IMPLEMENTS] ?: true
    }

    /**
     * Blocking counterpart of readImplements: same AppPrefKeys.IMPLEMENTS entry, same true
     * default.
     */
    @JvmStatic
    fun readIf(): Boolean = runBlocking {
        ThemeApplication.appContext.dataStore.data.first()[AppPrefKeys.IMPLEMENTS] ?: true
    }

    suspend fun readNew(): Int =
        ThemeApplication.appContext.dataStore.data
            .first()[OptionKeys.NEW] ?: 14

    /**
     * Reads ConfigKeys.NATIVE with default false, the same entry and default as readNative and
     * readPublic, so all three agree.
     */
    @JvmStatic
    fun readPackage(): Boolean = runBlocking {
        ThemeApplication.appContext.dataStore.data
            .first()[ConfigKeys.NATIVE] ?: false
    }

    @JvmStatic
    fun readTransient(): Boolean = runBlocking {
        ThemeApplication.appContext.dataStore.data.first()[OptionKeys.TRANSIENT] ?: false
    }

    /**
     * String getters return an empty string when the entry is absent, so a caller cannot tell a
     * stored empty value from a missing one.
     */
    suspend fun readStatic(): String {
        val prefs = ThemeApplication.appContext.dataStore.data.first()
        return prefs[AppPrefKeys.STATIC] ?: ""
    }

    suspend fun readAbstract(): String =
        ThemeApplication.appContext.dataStore.data
            .first()[ConfigKeys.ABSTRACT] ?: ""

    suspend fun readReturn(): String {
        val prefs = ThemeApplication.appContext.dataStore.data.first()
        return prefs[AppPrefKeys.RETURN] ?: ""
    }

    @JvmStatic
    fun readInstanceof(): Boolean = runBlocking {
        ThemeApplication.appContext.dataStore.data.first()[AppPrefKeys.INSTANCEOF] ?: true
    }

    suspend fun readContinue(): Boolean {
        val prefs = ThemeApplication.appContext.dataStore.data.first()
        return prefs[OptionKeys.CONTINUE] ?: true
    }

    suspend fun readFun(): Boolean {
        val prefs = ThemeApplication.appContext.dataStore.data.first()
        return prefs[OptionKeys.FUN] ?: false
    }

    suspend fun readFinally(): Boolean =
        ThemeApplication.appContext.dataStore.data
            .first()[OptionKeys.FINALLY] ?: true

    /**
     * Each setter hands edit a transform built from value. edit applies it as one atomic
     * read-modify-write and returns only after the change is saved, so a read afterwards sees it.
     */
    suspend fun setOne(value: Boolean) {
        ThemeApplication.appContext.dataStore.edit(SetBooleanPrefOne(value))
    }

    suspend fun setTwo(value: Boolean) {
        ThemeApplication.appContext.dataStore.edit(SetBooleanPrefTwo(value))
    }

    suspend fun setThree(value: Boolean) {
        ThemeApplication.appContext.dataStore.edit(SetBooleanPrefThree(value))
    }

    @JvmStatic
    fun setFive(value: Boolean) {
        runBlocking {
            ThemeApplication.appContext.dataStore.edit(SetBooleanPrefFive(value))
        }
    }

    suspend fun setSix(value: Boolean) {
        ThemeApplication.appContext.dataStore.edit(SetBooleanPrefSix(value))
    }

    fun editPreferences(value: Boolean) {
        runBlocking(block = EditPreferencesAction(value))
    }

    @JvmStatic
    fun setStrictfp(value: Boolean) {
        runBlocking {
            ThemeApplication.appContext.dataStore.edit(SetBooleanPrefTen(value))
        }
    }

    suspend fun setSeven(value: Boolean) {
        ThemeApplication.appContext.dataStore.edit(SetBooleanPrefSeven(value))
    }

    suspend fun setEight(value: Boolean) {
        ThemeApplication.appContext.dataStore.edit(SetBooleanPrefEight(value))
    }

    @JvmStatic
    fun setCatch(value: Boolean) {
        runBlocking {
            ThemeApplication.appContext.dataStore.edit(SetBooleanPrefNine(value))
        }
    }

    // Keys of the values below; the settings screens' preference XML names the same keys.
    const val KEY_DARK_MODE = "dark_mode"
    /**
     * Renaming any of these strings strands values already saved under the old name: reads then
     * find no entry and fall back to their defaults.
     */
    const val KEY_LANGUAGE = "language"
    const val KEY_DECODE_RESOURCES = "decode_resources"
    const val KEY_DECODE_CLASSES = "decode_classes"
    const val KEY_DECODE_ALL_PACKAGES = "decode_all_packages"
    const val KEY_RESOURCES_ENABLED = "resources_enabled"
    const val KEY_PERMISSION_FLAG = "permission_flag"

    /**
     * Shared getter: one snapshot via first(), then the stored value of type T, or default when
     * the key was never written. Keys built afresh on every call still match saved entries,
     * because DataStore keys compare by name.
     */
    private suspend fun <T> read(key: Preferences.Key<T>, default: T): T =
        ThemeApplication.appContext.dataStore.data.first()[key] ?: default

    /**
     * Sets a single entry inside edit; the call suspends until the store has saved it.
     */
    private suspend fun <T> write(key: Preferences.Key<T>, value: T) {
        ThemeApplication.appContext.dataStore.edit { it[key] = value }
    }

    /**
     * Reads as false until some value has been written under KEY_DARK_MODE.
     */
    suspend fun isDarkModeEnabled(): Boolean = read(booleanPreferencesKey(KEY_DARK_MODE), false)

    /** A BCP 47 tag such as "de"; empty means the system's languages. */
    suspend fun languageTag(): String = read(stringPreferencesKey(KEY_LANGUAGE), "")

    /**
     * Decoding resources and classes defaults to on, decoding all packages to off. The setters
     * below write the same keys, so a set followed by a get returns the written value.
     */
    suspend fun getDecodeResources(): Boolean = read(booleanPreferencesKey(KEY_DECODE_RESOURCES), true)

    suspend fun getDecodeClasses(): Boolean = read(booleanPreferencesKey(KEY_DECODE_CLASSES), true)

    suspend fun getDecodeAllPackages(): Boolean = read(booleanPreferencesKey(KEY_DECODE_ALL_PACKAGES), false)

    suspend fun setDecodeResources(value: Boolean) = write(booleanPreferencesKey(KEY_DECODE_RESOURCES), value)

    suspend fun setDecodeClasses(value: Boolean) = write(booleanPreferencesKey(KEY_DECODE_CLASSES), value)

    suspend fun setDecodeAllPackages(value: Boolean) = write(booleanPreferencesKey(KEY_DECODE_ALL_PACKAGES), value)

    /**
     * Writes the entry that needsInstall reads, where an absent value counts as false.
     */
    suspend fun setResourcesEnabled(value: Boolean) = write(booleanPreferencesKey(KEY_RESOURCES_ENABLED), value)

    /**
     * setFlag and current form a blocking pair over KEY_PERMISSION_FLAG; setFlag returns the Unit
     * from runBlocking once the write is saved.
     */
    @JvmStatic
    fun setFlag(value: Boolean) = runBlocking { write(booleanPreferencesKey(KEY_PERMISSION_FLAG), value) }

    /**
     * Reports false until a true value is saved. Example: after setFlag(true), current() returns
     * true; a later setFlag(false) makes it return false again.
     */
    @JvmStatic
    fun current(): Boolean = runBlocking { read(booleanPreferencesKey(KEY_PERMISSION_FLAG), false) }

    /**
     * Key read by tag() below, which returns an empty string when nothing is stored.
     */
    const val KEY_FRAMEWORK_TAG = "framework_tag"

    /**
     * The decode installs the framework and decodes against it, honouring the resources and
     * classes choices, when the caller let the user choose (resources enabled).
     */
    suspend fun needsInstall(): Boolean = read(booleanPreferencesKey(KEY_RESOURCES_ENABLED), false)

    /** Decode the classes: dex files are disassembled to smali. */
    suspend fun awaitReady(): Boolean = getDecodeClasses()

    /** Decode the resources to XML (else they are copied as they are). */
    suspend fun probe(): Boolean = getDecodeResources()

    /** Names the installed framework file among several side by side; empty for the plain one. */
    suspend fun tag(): String = read(stringPreferencesKey(KEY_FRAMEWORK_TAG), "")
    /**
     * Key read by toolsUrl and written by setToolsUrl.
     */
    const val KEY_TOOLS_URL = "tools_url"

    /**
     * Where the build tools are downloaded from: a base address that each tool's path under the
     * app's folder is appended to. The default is a server on this machine.
     */
    @JvmStatic
    fun toolsUrl(): String = runBlocking { read(stringPreferencesKey(KEY_TOOLS_URL), "http://localhost:8080/") }

    /**
     * Stores the string as given. From then on, toolsUrl returns it instead of its built-in
     * default.
     */
    @JvmStatic
    fun setToolsUrl(value: String) = runBlocking { write(stringPreferencesKey(KEY_TOOLS_URL), value) }
}
