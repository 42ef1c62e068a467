/*
 * Serializes Java collections as JSON arrays and rebuilds them on read. The nested factory accepts
 * a Collection type only when exactly one element type argument resolves, picks the element
 * adapter, and builds a Supplier that makes a fresh empty collection of a fitting concrete class.
 * On write, an element whose runtime class differs from a plain class or type-variable element
 * type goes through the adapter for its runtime class; on read, every element goes through the
 * single element adapter. A lone non-array JSON value is read as a one-element collection.
 */
package adapters;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.function.Supplier;

import filter.AdapterContext;
import filter.FilterException;
import filter.TypeAdapter;
import filter.TypeAdapterFactory;

import stream.JsonReader;
import stream.JsonToken;
import stream.JsonWriter;
import types.TypeToken;

public class CollectionAdapter extends TypeAdapter {
    public static class CollectionAdapterFactory implements TypeAdapterFactory {

        public static Collection newTreeSet() {
            return new TreeSet();
        }

        public static Collection newQueue() {
            return new java.util.LinkedList();
        }

        public static Collection newLinkedHashSet() {
            return new java.util.LinkedHashSet();
        }

        public static Collection newArrayList() {
            return new java.util.ArrayList();
        }

        /**
         * Reflective failures here, including an exception thrown by the constructor itself,
         * surface as FilterException each time the supplier is called, not when the supplier is
         * built.
         */
        public static Collection newCollectionInstance(Constructor constructor) {
            try {
                return (Collection) constructor.newInstance();
            } catch (Exception e) {
                throw new FilterException(e);
            }
        }

        public TypeAdapter newCollectionAdapter(AdapterContext gson, Type elementType, TypeAdapter delegate, Supplier constructor) {
            return new CollectionAdapter(gson, elementType, delegate, constructor);
        }

        /**
         * A declared no-arg constructor wins; only when getDeclaredConstructor throws (as it does
         * for interfaces such as List, which have no constructors) is the concrete class chosen
         * from the requested interface. Example: List<String> matches none of the checks below and
         * gets an ArrayList.
         */
        public Supplier newConstructorSupplier(Class cls) {
            try {
                final Constructor constructor = cls.getDeclaredConstructor();
                // The constructor is looked up once; each get() builds a new instance.
                return () -> newCollectionInstance(constructor);
            } catch (Exception e) {
                // SortedSet must be tested before Set, because every SortedSet is also a Set and
                // would otherwise get an unordered LinkedHashSet.
                if (SortedSet.class.isAssignableFrom(cls)) {
                    return () -> newTreeSet();
                } else if (Set.class.isAssignableFrom(cls)) {
                    return () -> newLinkedHashSet();
                } else if (java.util.Queue.class.isAssignableFrom(cls)) {
                    return () -> newQueue();
                }
            }
            return () -> newArrayList();
        }

        @Override
        public TypeAdapter create(AdapterContext gson, TypeToken typeToken) {
            Class rawType = typeToken.getRawType();
            if (!Collection.class.isAssignableFrom(rawType))
                return null;

            // Walks the type's generic supertypes up to Collection so that, for example,
            // ArrayList<String> yields [String]; any other count means the element type could not
            // be pinned down and the factory declines.
            Type[] arguments = TypeUtils.getSupertypeArguments(typeToken, Collection.class);
            if (arguments.length != 1) {
                return null;
            }

            Type elementType = arguments[0];

            // Object elements get ObjectAdapter, which on write serializes by each element's
            // runtime class and on read yields JsonValue trees.
            TypeAdapter delegate = (elementType == Object.class ?
                    new ObjectAdapter(gson)
                    : gson.getAdapter(TypeToken.of(elementType)));

            return newCollectionAdapter(gson, elementType, delegate, newConstructorSupplier(typeToken.getRawType()));
        }
    }

    public final AdapterContext gson;
    public final Type elementType;
    public final TypeAdapter elementAdapter;

    /**
     * Called once per read to get the empty collection that is filled.
     */
    public final Supplier constructor;

    public CollectionAdapter(AdapterContext gson, Type elementType, TypeAdapter delegate, Supplier constructor) {
        this.gson = gson;
        this.elementType = elementType;
        this.elementAdapter = delegate;
        this.constructor = constructor;
    }

    public void writeCollection(JsonWriter jsonWriter, Collection collection) throws IOException {
        if (collection == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginArray();
        for (Object o : collection) {
            // Runtime dispatch applies only when the declared element type is a Class or a
            // TypeVariable and the element's class differs. Example: elementType Number with an
            // Integer element uses the Integer adapter; a parameterized element type such as
            // List<String> always uses elementAdapter, as do null elements.
            final boolean writeType = o != null && elementType != o.getClass() && (elementType instanceof TypeVariable || elementType instanceof Class);

            if (writeType) {
                TypeAdapter adapter = gson.getAdapter(TypeToken.ofClass(o.getClass()));
                adapter.write(jsonWriter, o);
            } else {
                elementAdapter.write(jsonWriter, o);
            }
        }
        jsonWriter.endArray();
    }

    @Override
    public void write(JsonWriter jsonWriter, Object collection) throws IOException {
        writeCollection(jsonWriter, (Collection) collection);
    }

    @Override
    public Collection read(JsonReader jsonReader) throws IOException {
        JsonToken peeked = jsonReader.peek();
        // JSON null yields null, not an empty collection.
        if (peeked == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        Collection collection;
        if (peeked == JsonToken.BEGIN_ARRAY) {
            collection = (Collection) constructor.get();
            jsonReader.beginArray();
            while (jsonReader.hasNext()) {
                collection.add(elementAdapter.read(jsonReader));
            }
            jsonReader.endArray();
        } else {
            // Any non-array token is one element. Example: the JSON value 5 read as List<Integer>
            // gives [5].
            collection = (Collection) constructor.get();
            collection.add(elementAdapter.read(jsonReader));
        }

        return collection;
    }

}
