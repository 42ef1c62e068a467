/*
 * Stores the constructor's boolean under AppPreferenceKeysD.flagStrict in the given
 * MutablePreferences, suited to DataStore's edit call.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefTen(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) = preferences.set(AppPreferenceKeysD.flagStrict, enabled)

}
