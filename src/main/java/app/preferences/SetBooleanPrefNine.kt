/*
 * Sets AppPreferenceKeysA.flagCatch to the constructor's boolean in the MutablePreferences passed
 * in, overwriting any previous entry.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefNine(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) = preferences.set(AppPreferenceKeysA.flagCatch, enabled)

}
