/*
 * Maps a requested service class to the supplier that builds it. Four known classes each get their
 * own factory, built over the same data source, and any other class is passed to the fallback
 * resolver. The supported-classes list repeats those four classes, so the two must change
 * together.
 */
package app.services

import app.viewmodel.AppViewModel
import app.resolve.FallbackResolver
import app.resolve.ResultSupplier
import app.factories.AppViewModelFactory
import app.factories.DialogServiceFactory
import app.factories.StateServiceFactory
import app.factories.ToastServiceFactory
import app.dialog.DialogService
import app.toast.ToastService
import app.state.StateService
import app.data.DataSource

class ServiceFactoryProvider(
    private val factoryRegistry: DataSource,
    private val fallbackResolver: FallbackResolver,
) {

    fun resolveFor(serviceType: Class<*>): ResultSupplier {
        // Matching uses exact class equality, so a subclass of a listed service goes to the
        // fallback resolver.
        return when(serviceType) {
            AppViewModel::class.java ->
                AppViewModelFactory(factoryRegistry)
            StateService::class.java ->
                StateServiceFactory(factoryRegistry)
            DialogService::class.java ->
                DialogServiceFactory(factoryRegistry)
            ToastService::class.java ->
                ToastServiceFactory(factoryRegistry)
            else -> fallbackResolver.resolve(serviceType)
        }
    }
    // EN: Returns all service classes that this provider can create factories for
    // ZH: 返回此提供者可以创建工厂的所有服务类
    fun getSupportedClasses(): Array<Class<*>> {
        // The classes handled by the fallback path are not included here.
        return arrayOf(
            AppViewModel::class.java,
            StateService::class.java,
            DialogService::class.java,
            ToastService::class.java
        )
    }
}
