package app.ui.layout;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates the view holder of an item inside the given parent.
 */
public interface ViewHolderCreator {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);
}
