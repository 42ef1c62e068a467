package app.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.datastore.DataStoreProvider
import app.res2.ThemeApplication
import task.cancel.u30d3u30db_2

class EditPreferencesAction(private val enabled: Boolean) {

    /**
     * The receiver is never read; it only limits where this action can be called.
     */
    suspend operator fun u30d3u30db_2.invoke(): Preferences {

        val appDataStore = DataStoreProvider.getDataStore(ThemeApplication.getAppContext())
        // Suspends until the change is stored; returns the updated snapshot; write failures throw.
        val preferences = appDataStore.edit {

            it[AppPreferenceKeysA.flagFour] = enabled

        }
        return preferences

    }

}
