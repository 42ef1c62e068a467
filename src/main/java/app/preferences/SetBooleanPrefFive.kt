/*
 * Stores the boolean captured at construction under AppPreferenceKeysA.flagFive, fitting as a
 * DataStore edit transform.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefFive(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) = preferences.set(AppPreferenceKeysA.flagFive, enabled)
}
