package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefTen(private val enabled: Boolean) {

    /**
     * This key comes from AppPreferenceKeysD, unlike the other setters here.
     */
    suspend operator fun MutablePreferences.invoke() = this.set(AppPreferenceKeysD.flagStrict, enabled)

}
