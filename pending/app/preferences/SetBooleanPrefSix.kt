package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefSix(private val enabled: Boolean) {

    /**
     * Overwrites any earlier flagSix value; repeated calls keep the last.
     */
    suspend operator fun MutablePreferences.invoke() = this.set(AppPreferenceKeysA.flagSix, enabled)
}
