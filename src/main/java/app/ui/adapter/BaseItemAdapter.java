/*
 * Maps FastAdapter's IItem and IItemVHFactory contracts onto a small set of hooks that subclasses
 * override. FastAdapter calls the final bindView and unbindView, which pass straight to
 * bindViewHolder and unbindViewHolder. Its getViewHolder calls the abstract onCreateViewHolder,
 * and the item returns itself as its own factory. Identifier, tag, enabled, selected and
 * selectable are plain fields with getters and setters, and setId and setIdentifier write the same
 * field.
 */
package app.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.IItemVHFactory;

import java.util.List;

/**
 * A FastAdapter item under the names the app's items override: setId, bindViewHolder,
 * unbindViewHolder and onCreateViewHolder.
 */
public abstract class BaseItemAdapter implements IItem<RecyclerView.ViewHolder>,
        IItemVHFactory<RecyclerView.ViewHolder> {
    /**
     * -1 until setId or setIdentifier runs.
     */
    private long identifier = -1;
    private Object tag;
    private boolean enabled = true;
    private boolean selected;
    private boolean selectable = true;

    public void setId(long id) {
        identifier = id;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public void bindViewHolder(RecyclerView.ViewHolder holder, List<Object> payloads) {
        // Overrides must call super, or the row stops showing the selected state.
        holder.itemView.setSelected(selected);
    }

    public void unbindViewHolder(RecyclerView.ViewHolder holder) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void bindView(RecyclerView.ViewHolder holder, List<?> payloads) {
        // Only the list's type is narrowed for the hook. The list object is passed through
        // unchanged.
        bindViewHolder(holder, (List<Object>) payloads);
    }

    @Override
    public final void unbindView(RecyclerView.ViewHolder holder) {
        unbindViewHolder(holder);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    @Override
    public IItemVHFactory<RecyclerView.ViewHolder> getFactory() {
        // The item is its own factory, so each subclass's onCreateViewHolder makes its holders.
        return this;
    }

    @Override
    public long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public void attachToWindow(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void detachFromWindow(RecyclerView.ViewHolder holder) {
    }

    @Override
    public boolean failedToRecycle(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public boolean equals(int id) {
        // The int is widened to long and compared with the identifier.
        return id == identifier;
    }
}
