/*
 * A list adapter that shows file paths under basePath, each row with an icon, an optional detail
 * line and a checkbox. Selection is kept as a set of row positions. A checkbox toggle reaches
 * onCheckedChanged, which updates the set and passes it to the SelectionListener. After rows are
 * deleted, shiftSelection renumbers the surviving positions and swaps in the new data. The
 * activity and the listener are held through weak references.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.apkeditor.activities.ApkInfoActivity;
import com.ixtetix.apkeditor.pro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.NamedBitmap;
import app.ui.SelectionListener;

public class FileListAdapter extends BaseAdapter implements
        CompoundButton.OnCheckedChangeListener {

    public final WeakReference<ApkInfoActivity> activityRef;

    public final WeakReference<SelectionListener> listenerRef;

    /**
     * Raw list of full path strings; getView expects each one to start with basePath followed by
     * one separator character.
     */
    public ArrayList data;

    /**
     * Holds indexes into data, not paths, so they must be remapped whenever rows are removed (see
     * shiftSelection).
     */
    public Set<Integer> selectedPositions;

    public final String basePath;

    public FileListAdapter(ApkInfoActivity activity, SelectionListener listener, String basePath, ArrayList data) {
        activityRef = new WeakReference<ApkInfoActivity>(activity);
        listenerRef = new WeakReference<SelectionListener>(listener);
        this.basePath = basePath;
        this.data = data;
        selectedPositions = new HashSet<Integer>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String filepath = (String) data.get(position);
        // Drops basePath and the separator after it. For example, basePath "/a/b" and path
        // "/a/b/res/x.xml" give "res/x.xml". A path no longer than basePath makes substring throw.
        String relativePath = filepath.substring(basePath.length() + 1);
        FileViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(activityRef.get());
            convertView = inflater.inflate(R.layout.item_file_selectable, null);
            holder = new FileViewHolder();
            holder.icon = ((ImageView) convertView.findViewById(R.id.file_icon));
            holder.title = ((TextView) convertView.findViewById(R.id.filename));
            holder.detail = ((TextView) convertView.findViewById(R.id.detail1));
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.checkBox));
            holder.title.setSingleLine(false);
            holder.title.setMaxLines(2);
            // The holder is stored in the view's tag so a recycled view skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        holder.title.setText(relativePath);
        loadIcon(holder, filepath);

        // The checkbox id carries the row position, which is how onCheckedChanged finds the row
        // without any other lookup.
        holder.checkBox.setId(position);
        // On a recycled view the listener from the earlier binding is still this adapter, so a
        // state change here calls onCheckedChanged. Because the id already equals position and the
        // new state matches the set, the set is unchanged, though the SelectionListener is still
        // notified.
        holder.checkBox.setChecked(this.selectedPositions.contains(position));
        holder.checkBox.setOnCheckedChangeListener(this);

        return convertView;
    }

    public final void loadIcon(FileViewHolder holder, String path) {
        Bitmap icon = null;
        String detail = null;
        // Extension checks are case-sensitive and use the text after the last '.' of the last path
        // segment. For example, "lib/a.tar.dex" gets the green icon, while "A.XML" keeps the
        // default file icon.
        int resId = R.drawable.ic_file;
        String filename = path.substring(path.lastIndexOf('/') + 1);
        int startExt = filename.lastIndexOf('.');
        if (startExt != -1) {
            String ext = filename.substring(startExt + 1);
            if ("xml".equals(ext)) {
                resId = R.drawable.round_insert_drive_file_yellow_24;
            }
            if ("dex".equals(ext)) {
                resId = R.drawable.round_insert_drive_file_green_24;
            }
            if ("png".equals(ext) || "jpg".equals(ext)) {
                // Only png and jpg files get a loaded bitmap and a detail line taken from the
                // result's type; every other file hides the detail view.
                NamedBitmap result = activityRef.get().getImageLoader().loadImage(path);
                icon = result.icon;
                detail = result.type;
            }
        }

        if (icon != null) {
            holder.icon.setImageBitmap(icon);
        } else {
            holder.icon.setImageResource(resId);
        }

        if (detail != null) {
            holder.detail.setVisibility(View.VISIBLE);
            holder.detail.setText(detail);
        } else {
            holder.detail.setVisibility(View.GONE);
        }
    }

    public boolean isSelectionEmpty() {
        return selectedPositions.isEmpty();
    }

    public void selectAll() {
        for (int i = 0; i < data.size(); i++)
            selectedPositions.add(i);
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        // Compares counts only, so it relies on the set holding no position outside the data
        // range.
        return selectedPositions.size() == data.size();
    }

    public List getSelectedPositions() {
        // Returns a sorted copy, so callers can change it without touching the adapter's set.
        List result = new ArrayList();
        result.addAll(selectedPositions);
        Collections.sort(result);
        return result;
    }

    // counts the leading values of the sorted list that are below val
    public static int countLessThan(List list, int val) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            // Stops at the first value that is not below val, so the count is right only when the
            // list is sorted ascending.
            if ((int) list.get(i) < val) {
                count++;
            } else {
                return count;
            }
        }
        return count;
    }

    // удаляем позиции и поднимаем номера выше оных
    public void shiftSelection(ArrayList data, List removedPositions) {
        // Sorts the caller's list in place, which countLessThan needs. For example, selected {1,
        // 4, 6} with removed [4, 2] becomes [2, 4]; then 1 stays 1, 4 is dropped, and 6 minus two
        // lower removals becomes 4, giving {1, 4}.
        Collections.sort(removedPositions);
        Set<Integer> shiftedPositions = new HashSet<Integer>();
        for (int pos : selectedPositions) {
            if (removedPositions.contains(pos))
                continue;
            int shiftPos = pos - countLessThan(removedPositions, pos);
            shiftedPositions.add(shiftPos);
        }
        selectedPositions = shiftedPositions;
        // The new data is expected to be the list after the removal, so the remapped positions
        // line up with it.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int pos = buttonView.getId();
        if (isChecked) {
            selectedPositions.add(pos);
        } else {
            selectedPositions.remove(pos);
        }
        SelectionListener listener = listenerRef.get();
        if (listener != null) {
            // The live set is passed, not a copy, so the listener sees later changes to it.
            listener.onPathsChanged(selectedPositions);
        }
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public static class FileViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView detail;
        public CheckBox checkBox;
    }

}
