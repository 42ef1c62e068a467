package app.registry4

import app.util2.AppUtils
import app.definition.BeanKeys
import app.binding.Binding
import app.binding.SingletonProvider

/**
 * Holds the providers and keyed bindings of a registry module.
 * @param isEnabled    Indicates if the registry is active.
 */
class ModuleRegistry(
    val isEnabled: Boolean,
) {
    /** A unique identifier for this registry instance. */
    private val instanceName = AppUtils.randomUuid()

    /** Providers added through [addObserver]. */
    var observers = HashSet<SingletonProvider>()
        /**
         * Callers can read the set but cannot replace it.
         */
        private set

    /** Registered bindings by key. */
    val bindings = HashMap<String, Binding>()

    val setValues = HashSet<Any>()
    /**
     * Declared as a read-only List, so nothing can be added through this type.
     */
    val listValues: List<Any> = ArrayList()

    /**
     * Adds an observer to the registry.
     */
    fun addObserver(observer: SingletonProvider) {
        observers.add(observer)
    }

    /**
     * Adds a new bindings to the registry.
     */
    fun putBinding(
        bindingName: String,
        bindings: Binding,
    ) {
        // A binding with the same key replaces the earlier one.
        this.bindings[bindingName] = bindings
    }

    /**
     * Compares this instance with another for equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only the exact class matches, so a subclass instance is never equal.
        if (other != null && ModuleRegistry::class.java == other::class.java) {

            val registry = other as ModuleRegistry
            // Each instance gets its own random name, so equality follows instance identity.
            // hashCode uses the same name to stay consistent.
            return this.instanceName == registry.instanceName
        }


        return false
    }

    /**
     * Provides a hash code for this instance.
     */
    override fun hashCode(): Int {
        return instanceName.hashCode()
    }

    /**
     * Registers a binding under the key built from its definition.
     */
    fun addBinding(bindings: Binding) {
        val definition = bindings.getDefinition()
        // The key combines three parts of the definition, so two definitions that give the same
        // parts share one entry.
        val identifier =
            BeanKeys.keyOf(
                definition.启型(),
                definition.启名(),
                definition.启修饰()
            )
        putBinding(identifier, bindings)
    }

}
