/*
 * Binds CacheEntry objects to rows that show a name and a shortened path. Rows are recycled with a
 * PathViewHolder cached in each row's tag, and the activity is held only weakly for inflation. The
 * shortened path starts at the first "shared_prefs" or, failing that, the first "databases" in the
 * entry's path.
 */
package app.export.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import app.data.CacheEntry;
import app.res.MenuIds;
import app.res.ViewIds;

public class PathListAdapter extends BaseAdapter {
    public final WeakReference contextRef;
    public final List items;

    public PathListAdapter(Activity activity, List items) {
        this.contextRef = new WeakReference(activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the ID, so IDs are not stable when the list changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every element of items must be a CacheEntry, or this cast throws.
        CacheEntry item = (CacheEntry)this.getItem(position);
        if (item == null) {
            return null;
        }

        PathViewHolder holder;
        // Inflates and tags a new row only when none is recycled. Otherwise the cached holder is
        // reused.
        if (convertView == null) {
            convertView = LayoutInflater.from((Context)this.contextRef.get()).inflate(MenuIds.pathItem, null);
            holder = new PathViewHolder();
            holder.nameView = (TextView)convertView.findViewById(ViewIds.entryName);
            holder.pathView = (TextView)convertView.findViewById(ViewIds.entryPath);
            convertView.setTag(holder);
        } else {
            holder = (PathViewHolder)convertView.getTag();
        }

        holder.nameView.setText(item.name);
        // Show the path starting at the shared_prefs or databases folder when present
        int index = item.path.indexOf("shared_prefs");
        String displayPath;
        // "shared_prefs" is tried first. For example, "/data/data/pkg/shared_prefs/a.xml" becomes
        // "shared_prefs/a.xml", even if "databases" appears earlier in the path.
        if (index >= 0) {
            displayPath = item.path.substring(index);
        } else {
            index = item.path.indexOf("databases");
            if (index >= 0) {
                // For example, "/data/data/pkg/databases/x.db" becomes "databases/x.db".
                displayPath = item.path.substring(index);
            } else {
                // When neither folder name appears, the full path is shown.
                displayPath = item.path;
            }
        }

        holder.pathView.setText(displayPath);
        return convertView;
    }

    /**
     * Caches the two text views of a row so that rebinding a recycled row needs no lookups.
     */
    public static class PathViewHolder {
        public TextView nameView;
        public TextView pathView;
    }
}
