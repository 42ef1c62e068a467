/*
 * Computes its value on the first getValue call and caches it, using Unset as the not-yet-computed
 * marker so that a null result is cached too; it takes no lock.
 */
package app.core2;

import kotlin.jvm.functions.Function0;
import java.io.Serializable;

public final
class SafeLazy implements Lazy, Serializable {
    public 
    Function0 initializer;
    /** Storage field */
	public 
	Object value;

    public 
    SafeLazy(Function0 initializer) {
        this.initializer = initializer;
        this.value = Unset.INSTANCE;
    }

    @Override
    public 
    Object getValue() {
        if (this.value == Unset.INSTANCE) {
        	this.value = this.initializer.invoke();
        	// Dropping the initializer lets it be garbage-collected once the value exists.
        	this.initializer = null;
        }
        
        return this.value;
    }

    public 
    boolean isInitialized() {
        return this.value != Unset.INSTANCE;
    }

    @Override
    public 
    String toString() {
        return this.isInitialized() 
        			? String.valueOf(this.getValue()) 
        			: "Lazy value not initialized yet.";
    }
}
