/*
 * Wraps the activity_build_project layout in a binding that exposes its toolbar, four buttons, a
 * RecyclerView and a Chronometer. inflate creates the tree from the layout resource and passes it
 * to bind. bind looks up each view below the root in a fixed order and stops at the first one that
 * is absent. The root must be a LinearLayout, since bind casts it before building the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;

public final class BuildProjectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding includeBinding;

  @NonNull
  public final Button installButton;

  @NonNull
  public final Button odexPatchButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Chronometer tickTimer;

  @NonNull
  public final Button uninstallButton;

  /**
   * Stores the views as given. bind is the caller shown here, and it passes each one only after
   * checking it is non-null.
   */
  public BuildProjectBinding(@NonNull LinearLayout rootView,
      @NonNull ToolbarBinding includeBinding, @NonNull Button installButton,
      @NonNull Button odexPatchButton, @NonNull RecyclerView recyclerView,
      @NonNull Button shareButton, @NonNull Chronometer tickTimer,
      @NonNull Button uninstallButton) {
    this.rootView = rootView;
    this.includeBinding = includeBinding;
    this.installButton = installButton;
    this.odexPatchButton = odexPatchButton;
    this.recyclerView = recyclerView;
    this.shareButton = shareButton;
    this.tickTimer = tickTimer;
    this.uninstallButton = uninstallButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching happens by hand
    // afterwards, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_build_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildProjectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and control leaves this
    // block, id still names that missing view. For example, if install exists but odex_patch does
    // not, the message reports odex_patch.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included layout's own children are resolved by ToolbarBinding.bind, which receives the
      // include's view rather than this layout's root.
      ToolbarBinding includeBinding = ToolbarBinding.bind(include);

      id = R.id.install;
      Button install = ViewBindings.findChildViewById(rootView, id);
      if (install == null) {
        break missingId;
      }

      id = R.id.odex_patch;
      Button odexPatch = ViewBindings.findChildViewById(rootView, id);
      if (odexPatch == null) {
        break missingId;
      }

      // This id comes from the com.ixtetix.uidesigner R class, not the app's.
      id = com.ixtetix.uidesigner.R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.tick_timer;
      Chronometer tickTimer = ViewBindings.findChildViewById(rootView, id);
      if (tickTimer == null) {
        break missingId;
      }

      id = R.id.uninstall;
      Button uninstall = ViewBindings.findChildViewById(rootView, id);
      if (uninstall == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new BuildProjectBinding((LinearLayout) rootView, includeBinding, install, odexPatch,
          recyclerView, share, tickTimer, uninstall);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
