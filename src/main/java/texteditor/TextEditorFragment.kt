package texteditor

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.datastore.DataStoreProvider
import app.preferences.DataStorePreferenceStore
import com.ixtetix.apkeditor.pro.R

/** The Text editor tab. No code of the app reads a text editor setting, so it holds none. */
class TextEditorFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.preferenceDataStore =
            DataStorePreferenceStore(DataStoreProvider.getDataStore(requireContext()))
        setPreferencesFromResource(R.xml.preferences_text_editor, rootKey)
    }
}
