/*
 * Base activity that inflates a view binding and sets it as content. It then gets its view model
 * through the application and runs the subclass hooks initViews, initData and setupListeners in
 * that order.
 */
package app.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import app.api.ViewModelFactoryProvider
import app.component.AppComponent
import base.BaseActivity

abstract class BindingActivity<B : ViewBinding?>(
    private val inflater: (LayoutInflater) -> B
) : BaseActivity(), ViewModelFactoryProvider {

    /**
     * Inflated on first access with no locking, so it must only be read on one thread; onCreate
     * triggers it.
     */
    val binding: B by lazy(LazyThreadSafetyMode.NONE) { inflater(layoutInflater) }

    @Suppress("UNCHECKED_CAST")
    fun <T> getBinding(): T = binding as T

    lateinit var viewModel: ViewModel

    lateinit var appComponent: AppComponent

    override fun createViewModel(modelClass: Class<*>?, storeOwner: ViewModelStoreOwner): ViewModel {
        // The application must implement ViewModelFactoryProvider, or this cast throws
        // ClassCastException.
        return (application as ViewModelFactoryProvider).createViewModel(modelClass, storeOwner)
    }

    abstract fun getViewModelClass(): Class<*>

    abstract fun setupListeners()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding!!.root)
        // viewModel and appComponent are lateinit, so they are assigned here before the hooks that
        // may read them. The application context must implement AppComponent.
        viewModel = createViewModel(getViewModelClass(), this)
        appComponent = applicationContext as AppComponent
        initViews()
        initData()
        setupListeners()
    }

    abstract fun initViews()

    abstract fun initData()

    fun injectComponent(component: AppComponent, tag: String, callback: (BindingActivity<*>) -> Unit) {
        // Hands this activity, the tag and the callback to the component to perform the injection.
        component.inject(this, tag, callback)
    }

}
