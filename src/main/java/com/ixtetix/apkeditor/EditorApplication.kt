package com.ixtetix.apkeditor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.activity.BindingActivity
import app.api.ViewModelFactoryProvider
import app.component.AppComponent
import app.init.WorkFileInitializer
import app.network.modules.client
import app.network.modules.serviceModule
import app.res2.ThemeApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/** The application: theme and locale (ThemeApplication), the Koin modules and the work files. */
class EditorApplication : ThemeApplication(), ViewModelFactoryProvider, AppComponent {
    override fun onCreate() {
        super.onCreate()
        // Koin lives as long as the process: an application created again in it starts Koin afresh.
        stopKoin()
        startKoin {
            androidContext(this@EditorApplication)
            modules(client, serviceModule)
        }
        WorkFileInitializer(this).run()
    }

    /** View models take the application context when they have such a constructor. */
    override fun createViewModel(modelClass: Class<*>?, storeOwner: ViewModelStoreOwner): ViewModel {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                modelClass.constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(Context::class.java)) }
                    ?.newInstance(this@EditorApplication) as T? ?: modelClass.getConstructor().newInstance()
        }
        @Suppress("UNCHECKED_CAST")
        return ViewModelProvider(storeOwner, factory)[modelClass as Class<ViewModel>]
    }

    override fun inject(activity: BindingActivity<*>, tag: String, callback: (BindingActivity<*>) -> Unit) {
        callback(activity)
    }
}
