/*
 * Binds ListItem objects to list rows. Each row caches an ItemViewHolder in its tag, so a recycled
 * row skips the findViewById lookups. The activity is held weakly and is used only to inflate new
 * rows. Each item's optional action button is shown or hidden on every bind.
 */
package app.export.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.List;

import app.res.MenuIds;
import app.res.ViewIds;

public class ItemListAdapter extends BaseAdapter {
    /**
     * The weak reference lets the activity be collected. If it has been collected, get() returns
     * null when a new row is inflated.
     */
    public final WeakReference contextRef;
    public final List items;

    public static class ItemViewHolder {
        public TextView titleView;
        public TextView detailView;
        public Button actionButton;
    }

    public ItemListAdapter(Activity activity, List items) {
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
        // The ID is just the position, so an item's ID changes whenever the list order changes.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every element of items must be a ListItem, or this cast throws.
        ListItem item = (ListItem)this.getItem(position);
        if (item == null) {
            return null;
        }

        ItemViewHolder holder;
        // A new row is inflated only when no row is recycled. Recycled rows must come from this
        // adapter so that their tag is an ItemViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from((Context)this.contextRef.get()).inflate(MenuIds.listItem, null);
            holder = new ItemViewHolder();
            holder.titleView = (TextView)convertView.findViewById(ViewIds.itemTitle);
            holder.detailView = (TextView)convertView.findViewById(ViewIds.itemDetail);
            holder.actionButton = (Button)convertView.findViewById(ViewIds.itemAction);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder)convertView.getTag();
        }

        // Every field is set on each bind because a recycled row still holds the previous item's
        // values.
        holder.titleView.setText(item.title);
        holder.detailView.setText(item.path);
        // The action button is only shown for items that have a listener
        if (item.clickListener != null) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(item.actionLabel);
            holder.actionButton.setOnClickListener(item.clickListener);
        } else {
            // Hiding the button here also clears a recycled row that showed a button for another
            // item. Its old listener stays attached but cannot be reached.
            holder.actionButton.setVisibility(View.GONE);
        }

        return convertView;
    }
}
