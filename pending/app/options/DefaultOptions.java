package app.options;

import app.model.BaseNode;

/**
 * Extends BaseNode, not Options, so it inherits none of the option fields.
 */
public abstract class DefaultOptions extends BaseNode {
}
