package enumlist;

import java.util.List;

/**
 * A raw List of enum constants that is also a Kotlin read-only collection (KMappedMarker).
 */
public interface EnumList extends List, kotlin.jvm.internal.markers.KMappedMarker {
}
