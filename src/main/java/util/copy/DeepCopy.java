/*
 * Makes deep copies of object graphs built from lists, sets, maps and arrays, recursing into their
 * elements. Any other object is shallow-copied through a public clone() or shared as it is. An
 * identity map records each object already copied, so shared references and cycles lead to a
 * single copy. Lists, sets and maps are first copied with clone() when possible, or else with a
 * plain collection, and then their contents are replaced by copies.
 */
package util.copy;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

public abstract class DeepCopy {

    
    public static Object deepCopy(Object root){
        // A new identity map is used per call, so objects are matched by reference, not equals;
        // two equal but distinct lists get two separate copies.
        return copyObject(root, new IdentityHashMap());
    }

    public static Object copyObject(Object original, Map copies){
        Object copy = copies.get(original);
        if (copy != null){//already copied
            return copy;
        }
        if(original instanceof List){
            List originalList = (List) original;
            copy = cloneOrDefault(originalList, ()->copyList(originalList));
            // The copy is registered before its elements are copied, so a list that contains
            // itself gets the new list as its own element instead of recursing forever.
            copies.put(originalList, copy);
            for (int i = 0; i < ((List)copy).size(); i++) {
                ((List)copy).set(i, copyElement(((List)copy).get(i), copies));
            }
            return copy;
        }
        else if (original instanceof Set) {
            Set originalSet = (Set) original;
            // A cloned set still holds the original elements, so it is cleared and then refilled
            // with their copies.
            copy = cloneOrDefault(originalSet, HashSet::new);
            copies.put(originalSet, copy);
            ((Set)copy).clear();
            for (Object elm : originalSet) {
                ((Set)copy).add(copyElement(elm, copies));
            }
            return copy;
        }
        else if (original instanceof Map) {
            Map originalMap = (Map) original;
            copy = cloneOrDefault(originalMap, ()->shallowCopyMap(originalMap));
            copies.put(originalMap, copy);
            // keys stay, every value is copied
            ((Map)copy).replaceAll((k,v) -> copyMapValue(copies, k, v));
            return copy;
        }
        else if(original.getClass().isArray()) {
            int length = Array.getLength(original);
            // A new array of the same component type is filled with element copies; primitive
            // values come back boxed from Array.get, pass through copyObject as they are, and are
            // unboxed again by Array.set.
            copy = Array.newInstance(original.getClass().getComponentType(), length);
            copies.put(original, copy);
            for (int i = 0; i < length; i++) {
                Array.set(copy, i, copyElement(Array.get(original, i),copies));
            }
            return copy;
        }
        else {
            // Fields of other objects are not followed: the result is either clone()'s result or
            // the object itself.
            copy = cloneOrDefault(original, ()->sameObject(original));
            copies.put(original, copy);
            return copy;
        }
    }

    public static Object copyMapValue(Map copies, Object k, Object v) {
        return copyElement(v, copies);
    }

    public static Object copyElement(Object original, Map copies){
        // Null elements stay null, since copyObject calls getClass on its argument.
        return (original == null) ? null : copyObject(original, copies);
    }

    public static List copyList(List list){
        return new ArrayList(list);
    }

    public static Map shallowCopyMap(Map map){
        return new HashMap(map);
    }

    public static Object sameObject(Object o){
        return o;
    }

    public static Object cloneOrDefault(Object o, Supplier supplier){
        Class aClass = o.getClass();
        // Only Cloneable objects are tried; clone() is called reflectively, and any exception is
        // printed, after which the supplier's result is used.
        if (o instanceof Cloneable) {
            try {
                Optional cm = (Optional) cloneMethodCache.get(aClass);
                if (cm.isPresent()) {
                    return ((Method) cm.get()).invoke(o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return supplier.get();
    }

    // looks up the public clone() method of a class, empty if it has none
    public static final LoadingCache cloneMethodCache = CacheBuilder.newBuilder().weakKeys().build(new CacheLoader() {
        @Override
        public Object load(Object aClass) {
            return findCloneMethod((Class) aClass);
        }

        public Optional findCloneMethod(Class aClass){
            try {
                return Optional.of(aClass.getMethod("clone"));
            } catch (Exception e) {
                return Optional.empty();
            }
        }
    });

}
