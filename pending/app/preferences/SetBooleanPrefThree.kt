package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefThree(private val enabled: Boolean) {

    /**
     * Changes only this MutablePreferences; whether it is saved depends on the caller.
     */
    suspend operator fun MutablePreferences.invoke() = this.set(AppPreferenceKeysB.flagThree, enabled)

}
