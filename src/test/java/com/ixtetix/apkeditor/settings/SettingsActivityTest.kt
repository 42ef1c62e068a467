/*
 * Checks the settings screen under Robolectric: opening on a chosen tab, storing the dark mode
 * switch, showing stored defaults, and applying a chosen app language. The DataStore and
 * AppCompat's static night mode, locales and delegate set all outlive a single test. So clearStore
 * wipes the store and the delegate set before each test, and the dark mode test turns night mode
 * back off. Each step that changes a setting is followed by settle before its effect is checked.
 * Pages are found through the tags the pager's adapter gives them.
 */
package com.ixtetix.apkeditor.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.datastore.preferences.core.edit
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import androidx.viewpager2.widget.ViewPager2
import app.preferences.FrameworkState
import app.store.dataStore
import com.google.android.material.tabs.TabLayout
import com.ixtetix.apkeditor.pro.R
import com.ixtetix.apkeditor.settings.presentation.SettingsActivity
import decoding.ApkDecodingFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import prefs.GeneralFragment
import texteditor.TextEditorFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * The Robolectric application; it builds the intents and receives the dataStore extension.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun clearStore() {
        // The DataStore lives as long as the class loader, across the tests of this run.
        runBlocking { app.dataStore.edit { it.clear() } }
        // So do AppCompat's active delegates: a night mode change would recreate the activities
        // that earlier tests left open, on their finished loopers.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
        // Drains main looper work left queued by the clear and by earlier tests before a screen
        // opens.
        settle()
    }

    @Test
    fun startUpTabOpensItsTabAndDarkModeSwitchIsStored() {
        // A var because the screen is reopened later. startUpTab 2 is the text editor tab, as the
        // title and fragment checks confirm.
        var controller = open(2)
        val pager = controller.get().findViewById<ViewPager2>(R.id.settings_viewpager)!!
        val tabs = controller.get().findViewById<TabLayout>(R.id.tab_layout)!!
        assertEquals(2, pager.currentItem)
        assertEquals(2, tabs.selectedTabPosition)
        assertEquals("Text editor", tabs.getTabAt(2)!!.text)
        assertTrue(page(controller, 2) is TextEditorFragment)

        // Selecting tab 0 makes the pager create the general page, which page(controller, 0) then
        // finds by its tag.
        tabs.getTabAt(0)!!.select()
        settle()
        val general = page(controller, 0) as GeneralFragment
        assertFalse(runBlocking { FrameworkState.isDarkModeEnabled() })
        // The click goes through the preference's stored write. settle waits, for at most 60 s,
        // until the default night mode has switched.
        row(general, "Dark mode").performClick()
        settle { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        assertTrue(runBlocking { FrameworkState.isDarkModeEnabled() })
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Reopened, the screen shows the stored value.
        controller.pause().stop().destroy()
        // A fresh activity on tab 0 must read the switch state back from the DataStore, since the
        // old screen is destroyed.
        controller = open(0)
        val reopened = page(controller, 0) as GeneralFragment
        assertTrue(reopened.findPreference<TwoStatePreference>(FrameworkState.KEY_DARK_MODE)!!.isChecked)
        controller.pause().stop().destroy()
        // Night mode is static in AppCompatDelegate, so it is switched off again for the tests
        // that follow.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        settle()
    }

    @Test
    fun tabsShowTheDefaultsTheReadersUseWhenNothingIsStored() {
        val controller = open(1)
        val decoding = page(controller, 1) as ApkDecodingFragment
        fun checked(fragment: PreferenceFragmentCompat, key: String) =
            fragment.findPreference<TwoStatePreference>(key)!!.isChecked
        // Each reader's default is compared with what its switch shows. Then the values are
        // pinned: resources and classes on, all packages off.
        assertEquals(runBlocking { FrameworkState.getDecodeResources() }, checked(decoding, FrameworkState.KEY_DECODE_RESOURCES))
        assertEquals(runBlocking { FrameworkState.getDecodeClasses() }, checked(decoding, FrameworkState.KEY_DECODE_CLASSES))
        assertEquals(runBlocking { FrameworkState.getDecodeAllPackages() }, checked(decoding, FrameworkState.KEY_DECODE_ALL_PACKAGES))
        assertTrue(checked(decoding, FrameworkState.KEY_DECODE_RESOURCES))
        assertTrue(checked(decoding, FrameworkState.KEY_DECODE_CLASSES))
        assertFalse(checked(decoding, FrameworkState.KEY_DECODE_ALL_PACKAGES))

        controller.get().findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(0)!!.select()
        settle()
        val general = page(controller, 0) as GeneralFragment
        assertFalse(checked(general, FrameworkState.KEY_DARK_MODE))
        assertFalse(runBlocking { FrameworkState.isDarkModeEnabled() })
        // An empty language tag is the stored default, and the list shows it as System default.
        assertEquals("", runBlocking { FrameworkState.languageTag() })
        assertEquals("System default", general.findPreference<ListPreference>(FrameworkState.KEY_LANGUAGE)!!.summary)
        // Signing is on with the built-in key; the keystore fields wait for "Use my own key".
        assertTrue(checked(general, "sign_apk"))
        assertFalse(checked(general, "use_custom_key"))
        assertFalse(general.findPreference<androidx.preference.Preference>("keystore_path")!!.isEnabled)
        controller.pause().stop().destroy()
    }

    @Test
    fun aChosenLanguageIsAppliedAndTheEmptyTagGoesBackToTheSystemLanguages() {
        val controller = open(0)
        val language = (page(controller, 0) as GeneralFragment)
            .findPreference<ListPreference>(FrameworkState.KEY_LANGUAGE)!!
        // Tag en must reach the DataStore and the app locales, and the summary shows its entry,
        // English.
        choose(language, "en", "en")
        assertEquals("en", runBlocking { FrameworkState.languageTag() })
        assertEquals("en", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertEquals("English", language.summary)

        val system = LocaleListCompat.getDefault().toLanguageTags()
        // The system list must differ from en; otherwise a switch back could not be told apart
        // from a stale en.
        assertNotEquals("en", system)
        // Choosing the empty tag must leave the applied locales equal to the system list captured
        // above.
        choose(language, "", system)
        assertEquals(system, AppCompatDelegate.getApplicationLocales().toLanguageTags())
        controller.pause().stop().destroy()
    }

    /** What the list dialog does with a picked entry. */
    private fun choose(preference: ListPreference, tag: String, applied: String) {
        // callChangeListener returns false when the preference's listener rejects the value. Only
        // an accepted tag is stored as the value.
        if (preference.callChangeListener(tag)) {
            preference.value = tag
        }
        // Waits up to 60 s until the applied locale tags equal applied.
        settle { AppCompatDelegate.getApplicationLocales().toLanguageTags() == applied }
    }

    private fun open(tab: Int): ActivityController<SettingsActivity> {
        val intent = Intent(app, SettingsActivity::class.java).putExtra("startUpTab", tab)
        // setup() runs create, start, post-create, resume and visible; settle then lets the pager
        // and the stored values load.
        val controller = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        settle()
        return controller
    }

    /** ViewPager2's FragmentStateAdapter tags each page "f" and its item id, here its position. */
    private fun page(controller: ActivityController<SettingsActivity>, position: Int) =
        controller.get().supportFragmentManager.findFragmentByTag("f$position")

    private fun row(fragment: PreferenceFragmentCompat, title: String): View {
        // Only rows currently attached as children are searched, so a title scrolled out of view
        // is not found and raises the AssertionError.
        val list = fragment.listView
        for (i in 0 until list.childCount) {
            if (shows(list.getChildAt(i), title)) return list.getChildAt(i)
        }
        throw AssertionError("No row \"$title\"")
    }

    /**
     * Walks the view tree depth first and matches any TextView whose whole text equals text; other
     * leaf views never match.
     */
    private fun shows(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * Runs the main looper while the DataStore's IO work and the coroutines it resumes go on: a
     * while, or until done holds (at most 60 s).
     */
    private fun settle(done: (() -> Boolean)? = null) {
        // The deadline limits only the conditional form. Without done, the loop runs exactly 20
        // rounds: 2 s of idled looper time plus 200 ms of real sleep.
        val deadline = System.currentTimeMillis() + 60_000
        var rounds = 0
        // When the deadline passes with done still false, the loop simply ends and the caller's
        // asserts report the failure.
        while (if (done == null) rounds++ < 20 else !done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }
}
