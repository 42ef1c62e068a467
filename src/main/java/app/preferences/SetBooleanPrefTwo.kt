/*
 * Sets AppPreferenceKeysB.flagTwo to the constructor's boolean in the MutablePreferences it is
 * invoked with, replacing earlier values.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefTwo(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) = preferences.set(AppPreferenceKeysB.flagTwo, enabled)

}
