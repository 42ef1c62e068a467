package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefTwo(private val enabled: Boolean) {

    /**
     * Overwrites any earlier flagTwo value; repeated calls keep the last.
     */
    suspend operator fun MutablePreferences.invoke() =this.set(AppPreferenceKeysB.flagTwo, enabled)

}
