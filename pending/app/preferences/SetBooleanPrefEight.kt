package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefEight(private val enabled: Boolean) {

    /**
     * This key comes from Node, not AppPreferenceKeysA like most sibling setters.
     */
    suspend operator fun MutablePreferences.invoke() = this.set(Node.flagEight, enabled)
}
