/*
 * Gives Bounded a distinct name, declaring nothing beyond what it inherits.
 */
package app.types;

import app.core.Bounded;

public interface TransientAltMarker extends Bounded {
}
