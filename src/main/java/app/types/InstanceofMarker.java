/*
 * Extends Node with accessors for a raw list of imports and an int count.
 */
package app.types;

import java.util.List;

import app.core.Node;

public interface InstanceofMarker extends Node {
    List getImports();
    int getCount();
}
