/*
 * Builds RecyclerView view holders from a layout resource: onCreateViewHolder inflates the layout
 * given by getLayoutResId with the parent's context and passes the view to the subclass's
 * createViewHolder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.layout.ViewHolderCreator;

/**
 * Adapter that inflates a layout resource into each view holder.
 */
public abstract class LayoutAdapter extends BaseItemAdapter implements ViewHolderCreator {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(
                inflateItemView(
                        parent.getContext(),
                        parent
                )
        );
    }

    public abstract int getLayoutResId();

    public View inflateItemView(Context context, ViewGroup parent) {
        // attachToRoot is false so that RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        return LayoutInflater.from(context).inflate(
                getLayoutResId(), parent, false);
    }

    public abstract RecyclerView.ViewHolder createViewHolder(View view);
}
