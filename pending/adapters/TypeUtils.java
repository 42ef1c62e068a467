/*
 * Reflection helpers that find the actual type arguments a generic type passes to a given base
 * class. The main path is getSupertypeArguments to resolveSupertypeArguments. It climbs from a
 * concrete type through generic superinterfaces or superclasses toward the target, and at each
 * step it builds a variable-name map with getTypeArgumentMap and substitutes it into the next
 * supertype with resolveType. ParameterizedTypeImpl carries the substituted arguments from one
 * step to the next. The remaining helpers test for DataMap and Mapping.Entry types and collect
 * leaf types through nested map types.
 */
package adapters;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import model.DataMap;
import model.Mapping;

public abstract class TypeUtils {

    /**
     * Only DataMap types are descended into; any other type, including a type variable, is added
     * as a leaf. A parameterized type is not a Class, so at most one branch below runs. Example:
     * if M and N are map types, M<String, N<Integer>> collects [String, Integer].
     */
    public static void collectLeafTypes(Type type, Collection collection) {
        if (isMapType(type)) {
            if (type instanceof ParameterizedType) {
                final ParameterizedType pType = (ParameterizedType) type;
                final Type[] parameters = pType.getActualTypeArguments();
                for (Type t : parameters) {
                    collectLeafTypes(t, collection);
                }
            }
            if (type instanceof Class<?>) {
                Class<?> cls = (Class<?>) type;
                final TypeVariable[] parameters = cls.getTypeParameters();
                for (Type t : parameters) {
                    collectLeafTypes(t, collection);
                }
            }
        } else {
            collection.add(type);
        }
    }

    /**
     * Type variables are matched by name alone; an unmapped variable is returned unchanged.
     */
    public static Type resolveType(Type type, Map map) {

        if (type instanceof TypeVariable) {
            final String name = ((TypeVariable) type).getName();
            if (map.containsKey(name)) {
                return (Type) map.get(name);
            }
        }

        if (type instanceof WildcardType) {
            // A wildcard is resolved through its first upper bound
            return resolveType(((WildcardType) type).getUpperBounds()[0], map);
        }

        // The owner and raw type are kept, and only the arguments are replaced, recursively.
        if (type instanceof ParameterizedType) {
            final ParameterizedType pType = (ParameterizedType) type;
            final Type[] arguments = pType.getActualTypeArguments();
            final Type[] resolved = new Type[arguments.length];
            for (int i = 0; i < arguments.length; i++) {
                resolved[i] = resolveType(arguments[i], map);
            }
            return new ParameterizedTypeImpl(pType, resolved);
        }

        // Classes and any other kind of type, including generic array types, are returned
        // unchanged.
        return type;
    }

    /**
     * Type variables, wildcards and array types are never map types here.
     */
    public static boolean isMapType(Type type) {
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            return isMapType(rawType);
        } else if (type instanceof Class) {
            return DataMap.class.isAssignableFrom((Class<?>) type);
        } else
            return false;
    }

    public static Type[] resolveSupertypeArguments(Type type, Class cls, Class expectedBase) {
        // Base case: a JDK ParameterizedType is rebuilt through resolveType with an empty map so
        // that wildcard arguments become their upper bounds; a ParameterizedTypeImpl has already
        // been resolved.
        if (expectedBase.equals(cls) && type instanceof ParameterizedType)
            return ((ParameterizedType) ((type instanceof ParameterizedTypeImpl) ? type : resolveType(type, Collections.emptyMap()))).getActualTypeArguments();

        // Binds cls's own type variables to the arguments of type; the map is empty when type is a
        // raw class.
        final Map resolvedTypes = getTypeArgumentMap(type, cls);

        // The interface walk is taken only for interface targets, and it follows the first direct
        // interface that extends Collection. Example: for ArrayList<String> toward Collection, the
        // map is {E→String}, so List<E> becomes List<String>, and the climb continues until
        // Collection<String> gives [String].
        if (expectedBase.isInterface()) {
            final Class[] interfaces = cls.getInterfaces();
            final int length = interfaces.length;
            for (int i = 0; i < length; i++) {
                if (Collection.class.isAssignableFrom(interfaces[i])) {
                    return resolveSupertypeArguments(resolveType(cls.getGenericInterfaces()[i], resolvedTypes), interfaces[i], expectedBase);
                }
            }
        }

        if (!cls.isInterface()) {
            final Class superClass = cls.getSuperclass();
            if (expectedBase.isAssignableFrom(superClass)) {
                return resolveSupertypeArguments(resolveType(cls.getGenericSuperclass(), resolvedTypes), superClass, expectedBase);
            }
        }

        // When no path is found, each type parameter of the target defaults to Object. Example:
        // Collection gives [Object].
        final TypeVariable[] parameters = expectedBase.getTypeParameters();
        Type[] arguments = new Type[parameters.length];
        Arrays.fill(arguments, Object.class);

        return arguments;
    }

    public static int hashMapCapacity(int expectedSize) {
        // Approximates expectedSize / 0.75, HashMap's default load factor. Examples: 0→1, 2→3,
        // 6→8.
        return expectedSize < 3 ? expectedSize + 1 : expectedSize + (expectedSize / 3);
    }

    public static Map getTypeArgumentMap(Type type, Class cls) {
        if (type instanceof ParameterizedType) {
            final ParameterizedType pType = (ParameterizedType) type;
            final TypeVariable[] variables = cls.getTypeParameters();
            final Type[] arguments = pType.getActualTypeArguments();
            Map map = new HashMap<>(hashMapCapacity(variables.length));
            for (int i = 0; i < variables.length; i++) {
                // Missing arguments default to Object, and wildcard arguments become their first
                // upper bound. Example: HashMap<String, ? extends Number> gives {K→String,
                // V→Number}.
                Type t = (i < arguments.length) ? arguments[i] : Object.class;
                map.put(variables[i].getName(), (t instanceof WildcardType) ? ((WildcardType) t).getUpperBounds()[0] : t);
            }
            return map;
        }
        // Non-parameterized types give an empty, immutable map.
        return Collections.emptyMap();
    }

    public static Collection leafTypes(Type type) {
        Collection collection = new ArrayList<>();
        collectLeafTypes(type, collection);
        return collection;
    }

    /**
     * Entry point used by the adapters; it passes both the full generic type and its raw class.
     */
    public static Type[] getSupertypeArguments(types.TypeToken typeToken, Class<?> childType) {
        return resolveSupertypeArguments(typeToken.getType(), typeToken.getRawType(), childType);
    }

    public static boolean isMapEntryType(Type type) {
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            return isMapEntryType(rawType);
        } else if (type instanceof Class) {
            return Mapping.Entry.class.isAssignableFrom((Class<?>) type);
        } else
            return false;
    }

    /**
     * Minimal ParameterizedType that holds arguments substituted by resolveType.
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {

        public final Type ownerType;

        public final Type rawType;

        public final Type[] typeArguments;


        /**
         * Keeps the owner and raw type of pType and swaps in the new arguments; the array is
         * stored and returned as given, so callers share it.
         */
        public ParameterizedTypeImpl(ParameterizedType pType, Type[] arguments) {
            this(pType.getOwnerType(), pType.getRawType(), arguments);
        }

        public ParameterizedTypeImpl(Type ownerType, Type rawType, Type[] typeArguments) {
            this.ownerType = ownerType;
            this.rawType = rawType;
            this.typeArguments = typeArguments;
        }

        public Type[] getActualTypeArguments() {
            return typeArguments;
        }

        public Type getOwnerType() {
            return ownerType;
        }

        public Type getRawType() {
            return rawType;
        }


        public final String typeName(Type type) {
            if (type instanceof Class) {
                return ((Class) type).getName();
            } else {
                return String.valueOf(type);
            }
        }

        /**
         * Produces Owner$Simple<A, B> when there is an owner, or Raw<A, B> otherwise, using
         * Class.getName for classes. Example: owner Mapping, raw Mapping.Entry, arguments String
         * and Integer give model.Mapping$Entry<java.lang.String, java.lang.Integer>.
         */
        public String toString() {
            StringBuilder builder = new StringBuilder();

            if (ownerType != null) {
                builder.append(typeName(ownerType));
                builder.append('$');
                builder.append((rawType instanceof Class) ? ((Class) rawType).getSimpleName() : typeName(rawType));
            } else {
                builder.append(typeName(rawType));
            }
            builder.append('<');

            for (int i = 0; i < typeArguments.length; i++) {
                if (i > 0) {
                    builder.append(", ");
                }

                builder.append(typeName(typeArguments[i]));
            }

            return builder.append('>').toString();
        }

    }
}
