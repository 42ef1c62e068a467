/*
 * Binds a layout whose root is a LinearLayout holding a SubsamplingScaleImageView, exposing both
 * through final fields. inflate loads the layout and passes the root to bind, which casts the root
 * and finds the image child by ID, throwing NullPointerException with the resource name when it is
 * absent. rootView and content refer to the same LinearLayout.
 */
package app.view.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.resources.LayoutIds;
import app.resources.WidgetIds;

public final class ScaleImageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final SubsamplingScaleImageView image;

    public ScaleImageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
            @NonNull SubsamplingScaleImageView image) {
        this.rootView = rootView;
        this.content = content;
        this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScaleImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScaleImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so root is the layout's own view
        // rather than parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.scaleImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScaleImageBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block jumps to the error path with id holding the ID that failed.
        missingId: {
            LinearLayout content = (LinearLayout) rootView;

            id = WidgetIds.scaleImageView;
            SubsamplingScaleImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new ScaleImageBinding((LinearLayout) rootView, content, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
