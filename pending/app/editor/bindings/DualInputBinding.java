/*
 * Wraps a layout with a LinearLayout root and two text inputs, exposing the inputs as fields. Both
 * inflate overloads create the view tree and pass its root to bind. bind looks up each input by
 * id, throws if one is absent, and otherwise builds the holder, whose getRoot returns that same
 * root.
 */
package app.editor.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import app.res3.ItemResIds;
import app.res3.ViewResIds;

public final class DualInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText primaryInput;

  @NonNull
  public final TextInputEditText secondaryInput;

  public DualInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText primaryInput, @NonNull TextInputEditText secondaryInput) {
    this.rootView = rootView;
    this.primaryInput = primaryInput;
    this.secondaryInput = secondaryInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching makes the inflater return the new layout root instead of
    // the parent, so bind gets the right view. A non-null parent still supplies the layout params.
    View root = inflater.inflate(ItemResIds.dualInput, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualInputBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewResIds.primaryInput;
      TextInputEditText primaryInput = ViewBindings.findChildViewById(rootView, id);
      if (primaryInput == null) {
        break missingId;
      }

      id = ViewResIds.secondaryInput;
      TextInputEditText secondaryInput = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInput == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails with
      // ClassCastException even when both inputs exist.
      return new DualInputBinding((LinearLayout) rootView, primaryInput, secondaryInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
