/*
 * Creates a DelegateLastClassLoader that searches the given jar before asking the parent loader.
 */
package app.dynamite;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory  {

    public static DelegateLastClassLoader createDelegateLoader(final String jarPath, final ClassLoader parent) {
        return new DelegateLastClassLoader(jarPath, parent);
    }
}
