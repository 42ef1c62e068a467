/*
 * Binds a form layout whose LinearLayout root holds a text input, a spinner and a label. inflate
 * creates the tree from its layout resource and hands the root to bind. bind resolves the three
 * children in order, throws naming the first one absent, and otherwise passes them to the
 * constructor.
 */
package app.editor.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import app.res3.ItemResIds;
import app.res3.ViewResIds;

public final class SpinnerFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView label;

  public SpinnerFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText inputField, @NonNull Spinner spinner, @NonNull TextView label) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.spinner = spinner;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root; the optional
    // attach below needs a non-null parent.
    View root = inflater.inflate(ItemResIds.spinnerForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerFormBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The order decides what is reported: a layout lacking both the spinner and the label names
      // only the spinner, because the label is never looked up.
      id = ViewResIds.inputField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewResIds.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewResIds.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a LinearLayout.
      return new SpinnerFormBinding((LinearLayout) rootView, inputField, spinner, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing id is reported per call, even if several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
