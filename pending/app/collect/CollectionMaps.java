/*
 * Empty abstract link in the map-helper class chain, extending BaseCollectionMaps.
 */
package app.collect;

public abstract class CollectionMaps extends BaseCollectionMaps {
}
