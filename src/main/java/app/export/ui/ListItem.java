/*
 * Holds one row's title and path, plus an optional action label and click listener. The
 * two-argument constructor leaves both null, so the adapter hides the button.
 */
package app.export.ui;

import android.view.View;

public class ListItem {
    public String title;
    public String path;
    public String actionLabel;
    public View.OnClickListener clickListener;

    public ListItem(String title, String path) {
        this.title = title;
        this.path = path;
    }

    public ListItem(String title, String path, String actionLabel, View.OnClickListener listener) {
        this.title = title;
        this.path = path;
        this.actionLabel = actionLabel;
        this.clickListener = listener;
    }
}
