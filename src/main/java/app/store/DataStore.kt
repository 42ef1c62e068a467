package app.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The one preference store of the app, kept in the app's files as settings.preferences_pb. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
