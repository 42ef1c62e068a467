/*
 * Writes the constructor's boolean to Node.flagEight in the MutablePreferences it is given,
 * replacing any earlier value.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences

class SetBooleanPrefEight(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(preferences: MutablePreferences) = preferences.set(Node.flagEight, enabled)
}
