package prefs

import android.os.Bundle
import android.text.InputType
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.datastore.DataStoreProvider
import app.preferences.DataStorePreferenceStore
import app.preferences.FrameworkState
import app.util.LocaleUpdater
import com.ixtetix.apkeditor.pro.R
import task.cancel.launch
import task.cancel.main
import task.cancel.scopeFor

/**
 * The General tab: night mode, the app's language and the signing of built APKs. A changed night
 * mode or language is applied at once, the way ThemeApplication applies them at start.
 */
class GeneralFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.preferenceDataStore =
            DataStorePreferenceStore(DataStoreProvider.getDataStore(requireContext()))
        setPreferencesFromResource(R.xml.preferences_general, rootKey)

        // The listener runs before the new value is stored; the launched block runs after it.
        findPreference<Preference>(FrameworkState.KEY_DARK_MODE)?.setOnPreferenceChangeListener { _, _ ->
            scopeFor(main()).launch {
                if (FrameworkState.isDarkModeEnabled()) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }
            }
            true
        }
        findPreference<Preference>(FrameworkState.KEY_LANGUAGE)?.setOnPreferenceChangeListener { _, _ ->
            scopeFor(main()).launch {
                LocaleUpdater.updateLocale()
            }
            true
        }

        for (key in arrayOf("keystore_password", "key_password")) {
            findPreference<EditTextPreference>(key)?.setOnBindEditTextListener {
                it.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
        }
    }
}
