/*
 * A class loader that consults a caller-supplied map of byte sources before the file-based lookup
 * it extends; the map is held by reference, not copied.
 */
package loader;

import support.LoaderContext;

import java.util.HashMap;

public class MapClassLoader extends FileClassLoader {
  /**
   * Raw HashMap, so getEntry casts and throws ClassCastException for any non-source value put in
   * directly.
   */
  public static class ClassMap extends HashMap {
    public ClassData.ClassDataSource getEntry(String key) {
      return (ClassData.ClassDataSource) super.get(key);
    }

    public void addEntry(String key, ClassData.ClassDataSource val) {
      super.put(key, val);
    }
  }

  public ClassMap classMap;

  public MapClassLoader(LoaderContext source, ClassMap map) {
    super(source);
    classMap = map;
  }

  // Classes found in the map are defined from their bytes; all others go to the parent lookup.
  @Override
  public Class findClass(String name) throws ClassNotFoundException {
    ClassData.ClassDataSource data = classMap.getEntry(name);

    if (data != null) {
      byte[] bytes = data.getBytes(name);

      // defineClass throws LinkageError if this loader has already defined the same name.
      return defineClass(name, bytes, 0, bytes.length);
    } else {
      return super.findClass(name);
    }

  }

  @Override
  public String toString() {
    return super.toString() + "for files: " + classMap;
  }

}
