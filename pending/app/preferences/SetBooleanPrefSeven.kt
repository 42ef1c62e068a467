package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefSeven(private val enabled: Boolean) {

    /**
     * Changes only this MutablePreferences; whether it is saved depends on the caller.
     */
    suspend operator fun MutablePreferences.invoke() = this.set(AppPreferenceKeysA.flagSeven, enabled)
}
