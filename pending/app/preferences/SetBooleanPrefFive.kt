package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefFive(private val enabled: Boolean) {

    /**
     * Needs this instance and a MutablePreferences receiver in scope together.
     */
    suspend operator fun MutablePreferences.invoke() = this.set(AppPreferenceKeysA.flagFive, enabled)
}
