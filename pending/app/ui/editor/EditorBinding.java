/*
 * View binding for an editor layout whose root is a LinearLayout holding a separator view and
 * three text inputs. inflate builds the layout tree, and bind looks up each required child by id
 * and wraps them all in one object. The constructor only stores the references, so all lookups
 * happen in bind.
 */
package app.ui.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import app.ui2.LayoutIds;
import app.ui2.ViewResIds;

public final class EditorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View separator;

    @NonNull
    public final TextInputEditText titleInput;

    @NonNull
    public final TextInputEditText bodyInput;

    @NonNull
    public final TextInputEditText noteInput;

    public EditorBinding(@NonNull final LinearLayout rootView, @NonNull final View separator, @NonNull final TextInputEditText titleInput, @NonNull final TextInputEditText bodyInput, @NonNull final TextInputEditText noteInput) {
        this.rootView = rootView;
        this.separator = separator;
        this.titleInput = titleInput;
        this.bodyInput = bodyInput;
        this.noteInput = noteInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EditorBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean attachToParent) {
        // The view is always inflated unattached and added afterwards only when asked, so
        // viewGroup must be non-null whenever attachToParent is true.
        final View root = layoutInflater.inflate(LayoutIds.layoutIdTwo, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorBinding bind(@NonNull final View view) {
        // The children are looked up one at a time, and id always holds the id of the lookup in
        // progress. The exception below therefore names the first missing child. For example, if
        // the separator and title exist but the body input does not, id is bodyInputId when the
        // throw runs. The separator is found through colorViewId.
        int id = ViewResIds.colorViewId;
        final View viewById = ViewBindings.findChildViewById(view, id);
        if (viewById != null) {
            id = ViewResIds.titleInputId;
            final TextInputEditText textInputEditText = (TextInputEditText)ViewBindings.findChildViewById(view, id);
            if (textInputEditText != null) {
                id = ViewResIds.bodyInputId;
                final TextInputEditText textInputEditText2 = (TextInputEditText)ViewBindings.findChildViewById(view, id);
                if (textInputEditText2 != null) {
                    id = ViewResIds.noteInputId;
                    final TextInputEditText textInputEditText3 = (TextInputEditText)ViewBindings.findChildViewById(view, id);
                    if (textInputEditText3 != null) {
                        // The root is cast to LinearLayout, so binding any other root type throws
                        // ClassCastException.
                        return new EditorBinding((LinearLayout)view, viewById, textInputEditText, textInputEditText2, textInputEditText3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static EditorBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }
}
