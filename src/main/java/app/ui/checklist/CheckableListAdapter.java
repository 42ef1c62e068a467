/*
 * Backs an Android list of ListItem rows, each built in code with a checkbox, a numbered title
 * from the description and a subtitle from the name. Check state is kept in a map keyed by item
 * name, apart from the item list, so it follows names rather than positions and survives setItems.
 * Changes go to an optional CheckListener, and setAllChecked shows or hides every checkbox and
 * wipes stored checks.
 */
package app.ui.checklist;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import items.ListItem;

public class CheckableListAdapter extends BaseAdapter {
    /**
     * Receives each setItemChecked call, and each notifyDataSetChanged call before observers hear
     * of it.
     */
    public static interface CheckListener {
        void onItemChecked(ListItem item, boolean checked);
        void onDataChanged();
    }

    /**
     * Uses the system display density and rounds to nearest; e.g. 16dp at density 2.0 gives
     * (int)(32.5) = 32.
     */
    public static int dpToPx(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }

    /**
     * Caches one row's views so getView rebinds without lookups; checkBox must be bound before
     * toggle or setVisible.
     */
    public static class ItemViewHolder {
        public CheckBox checkBox;
        public TextView titleView;
        public TextView subtitleView;

        public static void bind(ItemViewHolder holder, CheckBox checkBox) {
            holder.checkBox = checkBox;
        }

        public boolean toggle() {
            setCheckedState(!checkBox.isChecked());
            return checkBox.isChecked();
        }

        /**
         * Hides the wrapping layout, so the checkbox's right padding disappears with it.
         */
        public void setVisible(boolean visible) {
            ((View)checkBox.getParent()).setVisibility(visible?View.VISIBLE:View.GONE);
        }

        public void setCheckedState(boolean checked) {
            checkBox.setChecked(checked);
        }
    }

    public static class ItemView extends LinearLayout {
        public ItemViewHolder holder = new ItemViewHolder();

        @SuppressWarnings("deprecation")
        public ItemView(Context context) {
            super(context);

            CheckBox checkbox = new CheckBox(context);
            // The checkbox ignores clicks and focus so touches go to the list row; its state is
            // set through the holder.
            checkbox.setClickable(false);
            checkbox.setFocusable(false);
            checkbox.setFocusableInTouchMode(false);

            TextView titleView = new TextView(context);
            titleView.setTextAppearance(context, android.R.style.TextAppearance_Large);
            // setTextSize overrides the appearance's size in sp, keeping its other attributes.
            titleView.setTextSize(15);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextAppearance(context, android.R.style.TextAppearance_Small);
            subtitleView.setTextSize(14);

            LinearLayout checkboxLayout = new LinearLayout(context);
            checkboxLayout.addView(checkbox);
            checkboxLayout.setPadding(0, 0, dpToPx(16), 0);

            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            textLayout.addView(titleView);
            textLayout.addView(subtitleView);

            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(dpToPx(16), dpToPx(13), dpToPx(16), dpToPx(13));
            addView(checkboxLayout);
            addView(textLayout);

            ItemViewHolder.bind(holder, checkbox);
            holder.titleView = titleView;
            holder.subtitleView = subtitleView;
        }
    }

    public Context context;
    /**
     * Holds only checked names: unchecking removes the entry, and a missing name reads as
     * unchecked.
     */
    public Map<String, Boolean> checkedStates = new HashMap<String, Boolean>();
    public List items;
    public CheckListener listener;
    /**
     * When true, every row shows its checkbox; it marks no item checked.
     */
    public boolean allChecked;

    public CheckableListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public List getItems() {
        return items;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public boolean isChecked(String permission) {
        return checkedStates.containsKey(permission)?checkedStates.get(permission).booleanValue():false;
    }

    /**
     * Scans backwards so removals don't shift unvisited indexes; every item with a matching name
     * goes, not just the first.
     */
    public static void removeItem(List list, ListItem item) {
        for (int i = list.size()-1; i >= 0; --i) {
            ListItem p = (ListItem)list.get(i);
            if (p.getName().equals(item.getName())) {
                list.remove(i);
            }
        }
    }

    public static void removeByName(List list, String permission) {
        for (int i = list.size()-1; i >= 0; --i) {
            ListItem p = (ListItem)list.get(i);
            if (p.getName().equals(permission)) {
                list.remove(i);
            }
        }

    }

    public CharSequence getItemName(int i) {
        return getItem(i).getName();
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public long getItemId(int i) {
        // Position is the id, so ids change when items move.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused and must be an ItemView.
        if (view == null) {
            view = new ItemView(context);
        }

        ItemViewHolder holder = ((ItemView)view).holder;
        ListItem item = getItem(i);
        // Numbering starts at 1: position 0 shows "1. " before its description.
        holder.titleView.setText(new SpannableStringBuilder().append(String.format("%d. ", i+1)).append(getItemDescription(i)));
        holder.subtitleView.setText(getItemName(i));
        // State comes from the name map, so a recycled row never keeps the previous item's check.
        holder.setCheckedState(isChecked(item.getName()));
        holder.setVisible(isAllChecked());
        return view;
    }

    public CharSequence getItemDescription(int i) {
        return getItem(i).getDescription();
    }

    @Override
    public ListItem getItem(int i) {
        return (ListItem)getItems().get(i);
    }

    @Override
    public void notifyDataSetChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
        // An empty list invalidates the adapter instead of reporting a plain change.
        if (getItems().isEmpty()) {
            notifyDataSetInvalidated();
        } else {
            super.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is told even if the state is unchanged, and rows are not redrawn until
     * notifyDataSetChanged is called.
     */
    public void setItemChecked(ListItem permissionInfo, boolean checked) {
        if (checked) {
            getCheckedStates().put(permissionInfo.getName(), checked);
        } else {
            getCheckedStates().remove(permissionInfo.getName());
        }
        if (listener != null) {
            listener.onItemChecked(permissionInfo, checked);
        }
    }

    public Map<String, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Returns early when the flag already matches; otherwise it flips the flag and clears every
     * stored check in either direction, with no listener call or redraw.
     */
    public void setAllChecked(boolean checked) {
        if (checked) {
            if (isAllChecked()) {
                return;
            }
        } else {
            if (!isAllChecked()) {
                return;
            }
        }
        this.allChecked = checked;
        getCheckedStates().clear();
    }
}
