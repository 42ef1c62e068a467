/*
 * Gives typed access to the views of the activity_apkinfo layout, four of which are wrapped in
 * their own nested binding objects. bind checks each required view in a fixed order and returns a
 * fully populated instance only when all twelve are found. The first absent view aborts the build,
 * and its id is reported in a NullPointerException. Both inflate overloads create the layout and
 * go through bind, so the same checks apply to inflated and existing views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtetix.apkeditor.pro.R;

public final class ApkInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appPkgpath;

  @NonNull
  public final ImageButton bshPatcher;

  @NonNull
  public final Button btnBuildApk;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Nested binding for the view with id main_loading. The field holds the wrapper built by
   * ProgressTipBinding.bind, not the raw view; the manifest, resources and strings fields below
   * work the same way.
   */
  @NonNull
  public final ProgressTipBinding mainLoading;

  @NonNull
  public final ManifestSearchBinding mainManifest;

  /**
   * Bottom navigation bar kept as the view itself, not wrapped in a nested binding.
   */
  @NonNull
  public final BottomNavigationView mainRadio;

  @NonNull
  public final ResourceSelectionBinding mainResources;

  @NonNull
  public final StringListBinding mainStrings;

  @NonNull
  public final ImageButton menuApplyPatch;

  public ApkInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView appPkgpath, @NonNull ImageButton bshPatcher,
      @NonNull Button btnBuildApk, @NonNull LinearLayout headerLayout,
      @NonNull ProgressTipBinding mainLoading, @NonNull ManifestSearchBinding mainManifest,
      @NonNull BottomNavigationView mainRadio, @NonNull ResourceSelectionBinding mainResources,
      @NonNull StringListBinding mainStrings, @NonNull ImageButton menuApplyPatch) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appPkgpath = appPkgpath;
    this.bshPatcher = bshPatcher;
    this.btnBuildApk = btnBuildApk;
    this.headerLayout = headerLayout;
    this.mainLoading = mainLoading;
    this.mainManifest = mainManifest;
    this.mainRadio = mainRadio;
    this.mainResources = mainResources;
    this.mainStrings = mainStrings;
    this.menuApplyPatch = menuApplyPatch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApkInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is neither attached nor given parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApkInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation. Passing true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_apkinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApkInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_pkgpath;
      TextView appPkgpath = ViewBindings.findChildViewById(rootView, id);
      if (appPkgpath == null) {
        break missingId;
      }

      id = R.id.bsh_patcher;
      ImageButton bshPatcher = ViewBindings.findChildViewById(rootView, id);
      if (bshPatcher == null) {
        break missingId;
      }

      id = R.id.btn_build_apk;
      Button btnBuildApk = ViewBindings.findChildViewById(rootView, id);
      if (btnBuildApk == null) {
        break missingId;
      }

      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.main_loading;
      // Looked up as a plain View because only its id matters here. Typed access comes from the
      // nested binding created next, after the null check, so a missing include never reaches that
      // bind.
      View mainLoading = ViewBindings.findChildViewById(rootView, id);
      if (mainLoading == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if the nested bind throws, the later ids are never
      // checked.
      ProgressTipBinding binding_mainLoading = ProgressTipBinding.bind(mainLoading);

      id = R.id.main_manifest;
      View mainManifest = ViewBindings.findChildViewById(rootView, id);
      if (mainManifest == null) {
        break missingId;
      }
      ManifestSearchBinding binding_mainManifest = ManifestSearchBinding.bind(mainManifest);

      id = R.id.main_radio;
      BottomNavigationView mainRadio = ViewBindings.findChildViewById(rootView, id);
      if (mainRadio == null) {
        break missingId;
      }

      id = R.id.main_resources;
      View mainResources = ViewBindings.findChildViewById(rootView, id);
      if (mainResources == null) {
        break missingId;
      }
      ResourceSelectionBinding binding_mainResources = ResourceSelectionBinding.bind(mainResources);

      id = R.id.main_strings;
      View mainStrings = ViewBindings.findChildViewById(rootView, id);
      if (mainStrings == null) {
        break missingId;
      }
      StringListBinding binding_mainStrings = StringListBinding.bind(mainStrings);

      id = R.id.menu_apply_patch;
      ImageButton menuApplyPatch = ViewBindings.findChildViewById(rootView, id);
      if (menuApplyPatch == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after all lookups, so a root of another type
      // passes every check and only then fails with ClassCastException.
      return new ApkInfoBinding((LinearLayout) rootView, appIcon, appName, appPkgpath, bshPatcher,
          btnBuildApk, headerLayout, binding_mainLoading, binding_mainManifest, mainRadio,
          binding_mainResources, binding_mainStrings, menuApplyPatch);
    }
    // id is the one set just before the failed check. For example, if bsh_patcher is absent, the
    // first three lookups succeed and the message names bsh_patcher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
