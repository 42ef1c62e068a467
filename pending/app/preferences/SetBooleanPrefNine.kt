package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefNine(private val enabled: Boolean) {

    /**
     * Writes under the flagCatch key; repeated calls keep the last value.
     */
    suspend operator fun MutablePreferences.invoke() = this.set(AppPreferenceKeysA.flagCatch, enabled)

}
