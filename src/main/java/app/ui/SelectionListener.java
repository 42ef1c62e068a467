/*
 * Receives a set of selected paths whenever the selection changes.
 */
package app.ui;

import java.util.Set;

public interface SelectionListener {

    void onPathsChanged(Set selected);
}
