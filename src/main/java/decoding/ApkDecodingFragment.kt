/*
 * A settings screen whose values are kept in the app's DataStore rather than in SharedPreferences.
 */
package decoding

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.datastore.DataStoreProvider
import app.preferences.DataStorePreferenceStore
import com.ixtetix.apkeditor.pro.R

/** The APK decoding tab: the decode options that DecodeDialog offers first. */
class ApkDecodingFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This is set before the XML is inflated, so each preference reads its starting value from
        // this store and writes its changes to it.
        preferenceManager.preferenceDataStore =
            DataStorePreferenceStore(DataStoreProvider.getDataStore(requireContext()))
        setPreferencesFromResource(R.xml.preferences_apk_decoding, rootKey)
    }
}
