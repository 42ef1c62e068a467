/*
 * Adapts a Preferences DataStore to the PreferenceDataStore interface, so synchronous preference
 * reads and writes reach the wrapped dataStore. Each typed getter and setter turns its String key
 * into a Preferences.Key of the matching type and passes it to one generic helper. That helper
 * wraps the DataStore call in CoroutineBuilders.runBlocking with DispatcherProvider.io() and hands
 * back a plain value. Reads use the first snapshot from the data flow, and writes go through edit.
 */
package app.preferences

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.preference.PreferenceDataStore
import kotlinx.coroutines.flow.first
import task.cancel.CoroutineBuilders
import task.cancel.DispatcherProvider

class DataStorePreferenceStore(val dataStore: DataStore<Preferences>) : PreferenceDataStore() {
	/**
	 * Takes the first Preferences snapshot from store.data and returns the value stored under key,
	 * or defaultValue when the key is absent; for example, getString("name", null) on a missing
	 * key gives null.
	 */
	fun <T> readValue(store: DataStore<Preferences>, key: Preferences.Key<T>, defaultValue: T?): T? {
		return CoroutineBuilders.runBlocking(DispatcherProvider.io()) {
			val preferences = store.data.first()
			preferences[key] ?: defaultValue
		}
	}

	/**
	 * Because defValue is a non-null Boolean, getValue can only fall back to it, so the result is
	 * never null and the cast holds; for an absent key, getBoolean("x", true) returns true. The
	 * same holds for the Float, Int and Long getters.
	 */
	override fun getBoolean(key: String, defValue: Boolean): Boolean {
		val prefKey = booleanPreferencesKey(key)
		return getValue(dataStore, prefKey, defValue) as Boolean
	}

	override fun getFloat(key: String, defValue: Float): Float {
		val prefKey = floatPreferencesKey(key)
		return getValue(dataStore, prefKey, defValue) as Float
	}

	override fun getInt(key: String, defValue: Int): Int {
		val prefKey = intPreferencesKey(key)
		return getValue(dataStore, prefKey, defValue) as Int
	}

	override fun getLong(key: String, defValue: Long): Long {
		val prefKey = longPreferencesKey(key)
		return getValue(dataStore, prefKey, defValue) as Long

	}

	/**
	 * Unlike the numeric getters, a null default passes straight through, so the nullable cast may
	 * return null.
	 */
	override fun getString(key: String, defValue: String?): String? {
		val prefKey = stringPreferencesKey(key)
		return readValue(dataStore, prefKey, defValue) as String?
	}

	override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
		val prefKey = stringSetPreferencesKey(key)
		return readValue(dataStore, prefKey, defValues) as MutableSet<String>?
	}
	/**
	 * Does the same lookup as readValue.
	 */
	fun <T> getValue(store: DataStore<Preferences>, key: Preferences.Key<T>, defaultValue: T?): T? {
		return CoroutineBuilders.runBlocking(DispatcherProvider.io()) {
			val preferences = store.data.first()
			preferences[key] ?: defaultValue
		}
	}

	/**
	 * The edit is awaited inside runBlocking before writeValue returns.
	 */
	fun <T> writeValue(store: DataStore<Preferences>, key: Preferences.Key<T>, value: T?) {
		CoroutineBuilders.runBlocking(DispatcherProvider.io()) {
			store.edit { preferences ->
				// A null value removes the key
				if (value != null) {
					preferences[key] = value
				} else {
					preferences.remove(key)
				}
			}
		}
	}

	override fun putBoolean(key: String, value: Boolean) {
		val prefKey = booleanPreferencesKey(key)
		writeValue(dataStore, prefKey, value)
	}

	override fun putFloat(key: String, value: Float) {
		val prefKey = floatPreferencesKey(key)
		writeValue(dataStore, prefKey, value)
	}

	override fun putInt(key: String, value: Int) {
		val prefKey = intPreferencesKey(key)
		writeValue(dataStore, prefKey, value)
	}

	override fun putLong(key: String, value: Long) {
		val prefKey = longPreferencesKey(key)
		writeValue(dataStore, prefKey, value)
	}

	/**
	 * Passing null here reaches writeValue and deletes the key.
	 */
	override fun putString(key: String, value: String?) {
		val prefKey = stringPreferencesKey(key)
		writeValue(dataStore, prefKey, value)
	}

	override fun putStringSet(key: String, values: MutableSet<String>?) {
		val prefKey = stringSetPreferencesKey(key)
		writeValue(dataStore, prefKey, values)
	}
}
