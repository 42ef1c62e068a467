/*
 * Resolves a supplier for a requested class. A request for Result gets a new
 * DelegatingResultSupplier over the data source, and every other key, null included, goes to the
 * parent finder.
 */
package app.routing

import app.adapter2.DelegatingResultSupplier
import app.api.ResultSupplier
import app.api.ServiceFinder
import app.data.DataSource
import app.model.Result

class RouteProvider(
    private val loader: DataSource,
    private val parent: ServiceFinder
) {

    fun findService(key: Class<*>?): ResultSupplier? {
        var service: ResultSupplier? = null
        if (key == Result::class.java) {
            service = DelegatingResultSupplier(loader)
        } else {
            service = parent.findService(key)
        }
        return service
    }

    /**
     * Result is the only class this provider answers itself.
     */
    fun getServiceClasses(): Array<Class<*>?> {
        return arrayOf(Result::class.java)
    }
}
