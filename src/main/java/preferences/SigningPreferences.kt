/*
 * Typed DataStore keys for the signing settings, plus suspending getters that return each stored
 * value, or a default when none has been saved.
 */
package preferences

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.res2.ThemeApplication
import app.store.dataStore
import kotlinx.coroutines.flow.first

/** How merged APKs are signed: the settings screen writes these keys into the app's DataStore. */
object SigningPreferences {
    val SIGN_APK = booleanPreferencesKey("sign_apk")
    val USE_CUSTOM_KEY = booleanPreferencesKey("use_custom_key")
    val KEYSTORE_PATH = stringPreferencesKey("keystore_path")
    val KEYSTORE_PASSWORD = stringPreferencesKey("keystore_password")
    val KEY_ALIAS = stringPreferencesKey("key_alias")
    val KEY_PASSWORD = stringPreferencesKey("key_password")

    /**
     * Takes a single snapshot with first(), so each getter returns the values current at the time
     * of the call and does not wait for later changes. Every getter reads the store again.
     */
    private suspend fun prefs() = ThemeApplication.appContext.dataStore.data.first()

    /**
     * Signing is on when the key was never written; only a stored false turns it off.
     * useCustomKey, by contrast, defaults to off.
     */
    suspend fun isSigningEnabled(): Boolean = prefs()[SIGN_APK] ?: true

    suspend fun useCustomKey(): Boolean = prefs()[USE_CUSTOM_KEY] ?: false

    suspend fun keystorePath(): String = prefs()[KEYSTORE_PATH] ?: ""

    suspend fun keyStorePassword(): String = prefs()[KEYSTORE_PASSWORD] ?: ""

    suspend fun keyAlias(): String = prefs()[KEY_ALIAS] ?: ""

    suspend fun keyPassword(): String = prefs()[KEY_PASSWORD] ?: ""
}
