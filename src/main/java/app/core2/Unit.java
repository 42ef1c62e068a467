/*
 * Singleton value whose toString returns the Kotlin unit text.
 */
package app.core2;

public final 
class Unit {
    public static final Unit INSTANCE = new Unit();
    
    @Override
    public String toString()  {
    	return "kotlin.Unit";
    }
}
