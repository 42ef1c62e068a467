package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.DataStoreProvider
import app.res2.ThemeApplication
import kotlinx.coroutines.CoroutineScope

class EditPreferencesAction(private val enabled: Boolean) : suspend (CoroutineScope) -> Preferences {

    /**
     * The scope is never read; it only limits where this action can be called.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Preferences {

        val appDataStore = DataStoreProvider.getDataStore(ThemeApplication.getAppContext())
        // Suspends until the change is stored; returns the updated snapshot; write failures throw.
        val preferences = appDataStore.edit {

            it[AppPreferenceKeysA.flagFour] = enabled

        }
        return preferences

    }

}
