/*
 * Finds a registry by reflection: loadRegistry calls a no-argument static method, chosen by name,
 * on the registry class and returns null when there is no class or the call fails. getRegistry
 * falls back to ExtendedList.EMPTY.
 */
package app.parse3;

import java.lang.reflect.Method;

public abstract class RegistryLoader {
  public static final Class registryClass = loadRegistryClass();

  public static final ExtendedList loadRegistry(String name){
    if (registryClass == null) {
      return null;
    }
    try {
      Method method = registryClass.getDeclaredMethod(name);
      return (ExtendedList) method.invoke(null);
    } catch (Exception nfe) {
      return null;
    }
  }

  public static ExtendedList getRegistry() {
    ExtendedList registry = loadRegistry("getEmptyRegistry");
    return (registry == null) ? ExtendedList.EMPTY : registry;
  }

  /** Loads the registry class; returns null if it is missing. */
  public static Class loadRegistryClass() {
    try {
      // This throw never runs; it lets the try declare ClassNotFoundException so that the catch
      // below compiles.
      if (false) {
        throw (ClassNotFoundException) null;
      }
      ListOwner instance = ListOwner.INSTANCE;
      return ListOwner.class;
    } catch (ClassNotFoundException e) {
      return null;
    }
  }
}
