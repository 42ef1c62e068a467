/*
 * Binds the dialog_decode_mode layout to three CheckBox fields under a LinearLayout root. Both
 * inflate overloads end in bind, which requires every checkbox and throws on the first one that is
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;

public final class DecodeModeDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox decodeAllPackages;

  @NonNull
  public final CheckBox decodeClasses;

  @NonNull
  public final CheckBox decodeResources;

  public DecodeModeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox decodeAllPackages, @NonNull CheckBox decodeClasses,
      @NonNull CheckBox decodeResources) {
    this.rootView = rootView;
    this.decodeAllPackages = decodeAllPackages;
    this.decodeClasses = decodeClasses;
    this.decodeResources = decodeResources;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecodeModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers with no parent view: the root is returned unattached, without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecodeModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_decode_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecodeModeDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // The order of the checks decides which id is reported: decode_all_packages, then
    // decode_classes, then decode_resources. If the first two exist and the third does not, the
    // message names decode_resources.
    missingId: {
      id = R.id.decode_all_packages;
      CheckBox decodeAllPackages = ViewBindings.findChildViewById(rootView, id);
      if (decodeAllPackages == null) {
        break missingId;
      }

      id = R.id.decode_classes;
      CheckBox decodeClasses = ViewBindings.findChildViewById(rootView, id);
      if (decodeClasses == null) {
        break missingId;
      }

      id = R.id.decode_resources;
      CheckBox decodeResources = ViewBindings.findChildViewById(rootView, id);
      if (decodeResources == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every field of the new instance
      // is set.
      return new DecodeModeDialogBinding((LinearLayout) rootView, decodeAllPackages, decodeClasses,
          decodeResources);
    }
    // Resolves the numeric id to its resource name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
