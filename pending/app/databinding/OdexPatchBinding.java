/*
 * Binds the activity_odex_patch layout, giving typed access to two buttons and an EditText. Either
 * inflate overload creates the tree and passes it to bind. bind checks each view in turn and
 * throws on the first one that is absent, so a returned binding has no null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;

public final class OdexPatchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button applyPatchButton;

  @NonNull
  public final EditText apkPathInput;

  @NonNull
  public final Button selectApkButton;

  public OdexPatchBinding(@NonNull LinearLayout rootView, @NonNull Button applyPatchButton,
      @NonNull Button selectApkButton, @NonNull EditText apkPathInput) {
    this.rootView = rootView;
    this.applyPatchButton = applyPatchButton;
    this.selectApkButton = selectApkButton;
    this.apkPathInput = apkPathInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OdexPatchBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form has no parent, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OdexPatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_odex_patch, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OdexPatchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in this order: apply button, select button, then the EditText. id is updated
    // before each one, so the exception names the first of these that is missing.
    missingId: {
      id = R.id.btn_apply_patch;
      Button applyPatchButton = ViewBindings.findChildViewById(rootView, id);
      if (applyPatchButton == null) {
        break missingId;
      }

      id = R.id.btn_select_apkpath;
      Button selectApkButton = ViewBindings.findChildViewById(rootView, id);
      if (selectApkButton == null) {
        break missingId;
      }

      id = R.id.et_apkpath;
      EditText apkPathInput = ViewBindings.findChildViewById(rootView, id);
      if (apkPathInput == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout. The
      // constructor takes selectApkButton before apkPathInput, unlike the field order.
      return new OdexPatchBinding((LinearLayout) rootView, applyPatchButton, selectApkButton,
          apkPathInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
