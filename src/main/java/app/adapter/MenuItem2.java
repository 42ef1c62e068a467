/*
 * A FastAdapter list item for a menu entry. It holds an icon, a title, a subtitle and a level,
 * which are set through chained with* methods or through static accessors that take the item as an
 * argument. The item inflates the item_main_project layout, and its MenuViewHolder copies the
 * icon, title and subtitle into the row views on bind and clears them on unbind. The level is
 * stored but is never shown by the holder.
 */
package app.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetix.apkeditor.pro.R;

import java.util.List;

import app.ui.adapter.LayoutAdapter;
import com.mikepenz.fastadapter.FastAdapter;

public class MenuItem2 extends LayoutAdapter {
    public Drawable icon;
    public String title;
    public String subtitle;
    /**
     * Boxed, so it is null until withLevel or setLevel assigns it, and getLevel can return null.
     */
    public Integer level;

    /**
     * These static accessors read and write the given item's fields directly; bindView reads the
     * item through them.
     */
    public static final void setLevel(MenuItem2 menuItem2, Integer level) {
        menuItem2.level = level;
    }

    public static final String getSubtitle(MenuItem2 menuItem2) {
        return menuItem2.subtitle;
    }

    public static final String getTitle(MenuItem2 menuItem2) {
        return menuItem2.title;
    }

    public static final void setTitle(MenuItem2 menuItem2, String title) {
        menuItem2.title = title;
    }

    public static final Drawable getIcon(MenuItem2 menuItem2) {
        return menuItem2.icon;
    }

    public static final void setIcon(MenuItem2 menuItem2, Drawable icon) {
        menuItem2.icon = icon;
    }

    public static final void setSubtitle(MenuItem2 menuItem2, String subtitle) {
        menuItem2.subtitle = subtitle;
    }

    public final String getTitle() {
        return title;
    }

    public final MenuItem2 withLevel(int level) {
        this.level = level;
        return this;
    }

    public final MenuItem2 withSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id to tell item types apart, so each MenuItem2 shares one view
        // type.
        return R.id.main_menu_container;
    }

    public final MenuItem2 withIcon(Drawable drawable) {
        icon = drawable;
        return this;
    }

    @Override
    public MenuViewHolder createViewHolder(View view) {
        // Called for the view inflated from getLayoutResId, so the ids looked up in MenuViewHolder
        // must exist in that layout.
        return new MenuViewHolder(view);
    }

    public final MenuItem2 withTitle(String title) {
        this.title = title;
        return this;
    }

    public final Integer getLevel() {
        return level;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_main_project;
    }

    public static final class MenuViewHolder extends FastAdapter.ViewHolder<MenuItem2> {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;

        public MenuViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            icon = (ImageView) itemView.findViewById(R.id.menu_icon);
            title = (TextView) itemView.findViewById(R.id.menu_title);
            subtitle = (TextView) itemView.findViewById(R.id.menu_subtitle);
        }

        /**
         * Unbinding clears only the views; the item's own fields stay, so the same item can be
         * bound again.
         */
        @Override
        public void unbindView(MenuItem2 item) {
            icon.setImageDrawable(null);
            title.setText(null);
            subtitle.setText(null);
        }

        @Override
        public void bindView(MenuItem2 item, List<? extends Object> list) {
            // The payload list is ignored: every bind sets all three views again, and a null icon
            // or text clears the view.
            icon.setImageDrawable(MenuItem2.getIcon(item));
            title.setText(MenuItem2.getTitle(item));
            subtitle.setText(MenuItem2.getSubtitle(item));
        }
    }
}
