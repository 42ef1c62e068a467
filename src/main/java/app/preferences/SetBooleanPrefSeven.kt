/*
 * Writes the boolean fixed at construction to AppPreferenceKeysA.flagSeven in the
 * MutablePreferences handed to it.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefSeven(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) = preferences.set(AppPreferenceKeysA.flagSeven, enabled)
}
