/*
 * Applies the stored language tag as the app's locale list through AppCompat, or the default list
 * when the tag is empty.
 */
package app.util

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.preferences.FrameworkState

object LocaleUpdater { suspend fun updateLocale() {
    val language = FrameworkState.languageTag()

    val newLocales = LocaleListCompat.forLanguageTags(language)

    if (language.isEmpty()) { AppCompatDelegate.setApplicationLocales(LocaleListCompat.getDefault()) }
    else AppCompatDelegate.setApplicationLocales(newLocales)
} }
