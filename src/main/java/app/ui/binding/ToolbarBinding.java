/*
 * Binds an AppBarLayout root to its MaterialToolbar child, looked up by id; ContentBinding creates
 * one from its nested toolbar view.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import res.Ids;

public final class ToolbarBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;

    public final MaterialToolbar toolbar;

    public ToolbarBinding(AppBarLayout appBarLayout, MaterialToolbar materialToolbar) {
        this.appBarLayout = appBarLayout;
        this.toolbar = materialToolbar;
    }

    public static ToolbarBinding bind(View view) {
        int i = Ids.toolbar;
        MaterialToolbar materialToolbar = ViewBindings.findChildViewById(view, i);
        if (materialToolbar == null) {
            // A missing toolbar throws a NullPointerException that names the resource id.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // The passed view must itself be the AppBarLayout, otherwise this cast throws
        // ClassCastException.
        return new ToolbarBinding((AppBarLayout) view, materialToolbar);
    }

    @Override // androidx.viewbinding.ViewBinding
    public AppBarLayout getRoot() {
        return this.appBarLayout;
    }
}
