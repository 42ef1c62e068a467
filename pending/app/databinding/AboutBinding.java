/*
 * Binds the activity_about layout, whose root is a LinearLayout, to typed fields. inflate builds
 * the view tree and hands it to bind, which finds the included toolbar and wraps it in a
 * ToolbarBinding. bind either returns a binding with every field set or throws, so callers never
 * get a partly filled binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;

public final class AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding includeBinding;

  public AboutBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding includeBinding) {
    this.rootView = rootView;
    this.includeBinding = includeBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. Attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    View include = ViewBindings.findChildViewById(rootView, R.id.include);
    if (include == null) {
      String missingId = rootView.getResources().getResourceName(R.id.include);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    ToolbarBinding includeBinding = ToolbarBinding.bind(include);

    return new AboutBinding((LinearLayout) rootView, includeBinding);
  }
}
