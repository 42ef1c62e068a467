/*
 * Abstract subclass of BaseNode that adds no members, so only its subclasses can be instantiated.
 */
package app.options;

import flow.graph.BaseNode;

public abstract class DefaultOptions extends BaseNode {
}
