package app.api

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

/** Builds the view model of a screen; the application implements it for BindingActivity. */
interface ViewModelFactoryProvider {
    fun createViewModel(modelClass: Class<*>?, storeOwner: ViewModelStoreOwner): ViewModel
}
