/*
 * Supplies a MapAdapter for any type whose raw class is Mapping.Entry or a subclass of it, and
 * returns null for every other type.
 */
package adapters;

import filter.AdapterContext;
import filter.TypeAdapter;
import filter.TypeAdapterFactory;

import types.TypeToken;

public class MapAdapterFactory implements TypeAdapterFactory {

    @Override
    public TypeAdapter create(AdapterContext gson, TypeToken typeToken) {
        if (!TypeUtils.isMapEntryType(typeToken.getType())) {
            return null;
        }

        return new MapAdapter(gson, typeToken);
    }
}
