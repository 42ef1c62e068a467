/*
 * Application base that records the global context on start. It then uses the main scope to apply
 * dynamic colors, set the night mode from the saved preference and update the locale. A
 * configuration change only refreshes the locale.
 */
package app.res2

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics

import androidx.appcompat.app.AppCompatDelegate

import com.google.android.material.color.DynamicColors

import app.base.AppBase

import app.preferences.FrameworkState

import app.util.LocaleUpdater

import task.cancel.launch
import task.cancel.main
import task.cancel.scopeFor

abstract class ThemeApplication : Application(), AppBase {
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)

        // Reapplies the locale after every configuration change.
        scopeFor(main()).launch {
            LocaleUpdater.updateLocale()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything reads the preferences, which all go through this context.
        appContext = this

        scopeFor(main()).launch {
            DynamicColors.applyToActivitiesIfAvailable(this@ThemeApplication)

            // Night mode is forced on or off from the stored preference rather than left to follow
            // the system.
            if (FrameworkState.isDarkModeEnabled()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            LocaleUpdater.updateLocale()
        }
    }

    companion object {
        // Named apart from getAppContext() below, which Java and Kotlin callers use.
        @get:JvmName("appContextProperty")
        lateinit var appContext: Context

        /**
         * Throws if called before onCreate has set appContext, because the property is lateinit.
         */
        @JvmStatic
        fun getAppContext(): Context {
            return appContext
        }

        /**
         * Scales by densityDpi over the 160 dpi baseline; at 480 dpi, 10 dp gives 30 px.
         */
        fun dpToPx(dp: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        }
    }
}
