/*
 * Sets AppPreferenceKeysA.flagSix to the constructor's boolean on the MutablePreferences it
 * receives, replacing any stored value.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefSix(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) = preferences.set(AppPreferenceKeysA.flagSix, enabled)
}
