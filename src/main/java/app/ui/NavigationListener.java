/*
 * Callbacks for a selected path, a clear request, and loading starting or stopping.
 */
package app.ui;

public interface NavigationListener {
    void onPathSelected(String path);
    void onClear();
    void onLoadingChanged(boolean isLoading);
}
