/*
 * ListView adapter that shows ColorItem rows, each with a title, a subtitle and a color swatch. It
 * keeps its own copy of the items, which setItems replaces, and holds the activity only weakly for
 * inflating rows. getView reuses recycled row views by storing a ViewHolder in each view's tag, so
 * the child lookups happen once per inflated row.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter extends BaseAdapter {
    /**
     * Weak, so the adapter does not keep the activity alive; get() returns null once it is
     * collected, and that null is what getView would pass to LayoutInflater.from.
     */
    public final WeakReference activityRef;
    public final List items;

    public ItemListAdapter(Activity activity, List value) {
        super();
        this.activityRef = new WeakReference(activity);
        // Copying into a new list means later changes to the caller's list do not show up here; a
        // null value makes addAll throw, unlike in setItems.
        this.items = new ArrayList();
        items.addAll(value);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when setItems reorders the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The cast sits outside the try block, so an element that is not a ColorItem throws
        // ClassCastException to the caller.
        ColorItem colorItem = (ColorItem) items.get(position);
        ViewHolder viewHolder = null;
        if(view == null) {
            // Inflating with a null parent means the layout params of the row XML's root are not
            // applied by the inflater.
            view = LayoutInflater.from((Context) activityRef.get()).inflate(LayoutResIds.itemLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.setColorView(view.findViewById(ViewResIds.colorViewId));
            viewHolder.setTitleView((TextView) view.findViewById(ViewResIds.titleViewId));
            viewHolder.setSubtitleView((TextView) view.findViewById(ViewResIds.subtitleViewId));
            view.setTag(viewHolder);
        } else {
            Object tag = view.getTag();
            // A recycled view is expected to carry the ViewHolder stored when it was first
            // inflated.
            viewHolder = (ViewHolder) tag;
        }

        // Any failure while binding is printed and swallowed, so the row is still returned,
        // possibly showing stale text from its previous use.
        try {
            TextView titleView = viewHolder.getTitleView();
            if(titleView != null) {
                titleView.setText(colorItem.title);
            }
            TextView subtitleView = viewHolder.getSubtitleView();
            if(subtitleView != null) {
                subtitleView.setText(colorItem.subtitle);
            }
            if(colorItem.hasColor ) {
                View colorView = viewHolder.getColorView();
                if(colorView != null) {
                    colorView.setBackgroundColor(colorItem.color);
                }
            } else {
                View colorView = viewHolder.getColorView();
                if(colorView != null) {
                    // An item without a color gets -1, which as an ARGB int has all bits set,
                    // meaning opaque white; this also resets a swatch left over from a recycled
                    // row.
                    colorView.setBackgroundColor(-1);
                }
            }
        } catch( Throwable e) {
                e.printStackTrace() ;
        }
        return view;
    }

    /**
     * Null just clears the list instead of throwing; notifyDataSetChanged runs in both cases so
     * the attached list redraws.
     */
    public final void setItems(ArrayList value) {
        items.clear();
        if(value != null) {
            items.addAll(value);
        }
        notifyDataSetChanged();
    }

    /**
     * Cache of one row's child views; any of them can be null if the layout lacks that id, which
     * is why getView checks each before use.
     */
    public static final class ViewHolder {
        public TextView titleView;
        public View colorView;
        public TextView subtitleView;

        public final TextView getTitleView() {
            return titleView;
        }

        public final void setTitleView(TextView textView) {
            this.titleView = textView;
        }

        public final void setColorView(View view) {
            this.colorView = view;
        }

        public final View getColorView() {
            return colorView;
        }

        public final TextView getSubtitleView() {
            return subtitleView;
        }

        public final void setSubtitleView(TextView textView) {
            this.subtitleView = textView;
        }
    }
}
