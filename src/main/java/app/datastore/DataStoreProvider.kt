package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.store.dataStore

object DataStoreProvider {
    /** The same store as Context.dataStore, for callers that pass the context in. */
    @JvmStatic
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore
}
