package app.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import app.api.ViewModelFactoryProvider
import app.base.BaseActivity
import app.component.AppComponent

abstract class BindingActivity(
    private val inflater: (LayoutInflater) -> ViewBinding
) : BaseActivity(), ViewModelFactoryProvider {

    /**
     * Built on first access with no locking, so it must only be read on the main thread. onCreate
     * reads it first.
     */
    val binding: ViewBinding by lazy(LazyThreadSafetyMode.NONE) { inflater(layoutInflater) }

    lateinit var viewModel: ViewModel

    lateinit var appComponent: AppComponent

    override fun createViewModel(modelClass: Class<*>?, storeOwner: ViewModelStoreOwner): ViewModel {
        // Throws ClassCastException unless the application implements ViewModelFactoryProvider.
        return (application as ViewModelFactoryProvider).createViewModel(modelClass, storeOwner)
    }

    abstract fun getViewModelClass(): Class<*>

    abstract fun setupListeners()

    /**
     * Order matters: the content view is set before initViews, and viewModel and appComponent are
     * assigned before initData and setupListeners run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel = createViewModel(getViewModelClass(), this)
        appComponent = applicationContext as AppComponent
        initViews()
        initData()
        setupListeners()
    }

    abstract fun initViews()

    abstract fun initData()

    fun injectComponent(component: AppComponent, tag: String, callback: (BindingActivity) -> Unit) {
        component.inject(this, tag, callback)
    }

}
