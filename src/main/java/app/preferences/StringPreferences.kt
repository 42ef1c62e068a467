/*
 * Reads and writes single string preferences in the DataStore that DataStoreProvider returns for
 * the application context. Each call looks up the store again and wraps the work in
 * CoroutineBuilders.runBlocking with its default dispatcher.
 */
package app.preferences

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import app.datastore.DataStoreProvider
import app.res2.ThemeApplication
import kotlinx.coroutines.flow.first
import task.cancel.CoroutineBuilders

object StringPreferences {
	//Function to write a string preference
	fun putStringBlocking(name: String, value: String) {
		CoroutineBuilders.runBlocking {
			val prefKey = stringPreferencesKey(name)
			val store = DataStoreProvider.getDataStore(ThemeApplication.getAppContext())
			store.edit { preferences -> preferences[prefKey] = value }
		}
	}
	//Function to read a string preference
	fun getStringBlocking(name: String, defaultValue: String): String {
		return CoroutineBuilders.runBlocking {
			val prefKey = stringPreferencesKey(name)
			val dataStore = DataStoreProvider.getDataStore(ThemeApplication.getAppContext())
			// Reads only the first snapshot of the data flow, and an absent key yields
			// defaultValue.
			dataStore.data.first()[prefKey] ?: defaultValue
		}
	}
}
