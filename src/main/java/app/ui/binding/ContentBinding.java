/*
 * View binding for the activity_content layout. inflate builds the view tree, and bind looks up a
 * nested toolbar, a RecyclerView and a Chronometer by id, throwing as soon as one is missing. The
 * root LinearLayout is stored both as rootView and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class ContentBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final Chronometer Chronometer;

    public final LinearLayout contentLayout;

    public final RecyclerView recyclerView;

    public final ToolbarBinding toolbarBinding;

    public ContentBinding(LinearLayout linearLayout, ToolbarBinding toolbarBinding, LinearLayout linearLayout2, RecyclerView recyclerView, Chronometer chronometer) {
        this.rootView = linearLayout;
        this.toolbarBinding = toolbarBinding;
        this.contentLayout = linearLayout2;
        this.recyclerView = recyclerView;
        this.Chronometer = chronometer;
    }

    public static ContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout is inflated without attaching it and added by hand when z is true, so the
        // returned root is always the inflated view; z true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(Layouts.activity_content, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ContentBinding bind(View view) {
        // i always holds the id being sought, so the exception below names the first view that was
        // not found.
        int i = Ids.toolbar_binding;
        View findViewById = ViewBindings.findChildViewById(view, i);
        if (findViewById != null) {
            ToolbarBinding bind = ToolbarBinding.bind(findViewById);
            // The root itself must be a LinearLayout, otherwise the cast throws.
            LinearLayout linearLayout = (LinearLayout) view;
            i = Ids.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = Ids.Chronometer;
                Chronometer chronometer = ViewBindings.findChildViewById(view, i);
                if (chronometer != null) {
                    return new ContentBinding(linearLayout, bind, linearLayout, recyclerView, chronometer);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ContentBinding inflateDetached(LayoutInflater layoutInflater) {
        // With no parent, the layout is inflated without parent-supplied layout params and
        // attached nowhere.
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
