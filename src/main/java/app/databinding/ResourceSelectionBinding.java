/*
 * Holds typed references to the AutoCompleteTextView, image buttons, header rows, scroll view,
 * list and TextView of an already inflated view tree whose root must be a LinearLayout. The
 * binding is built only by bind from a root the caller supplies. bind checks fifteen ids in a
 * fixed order and throws a NullPointerException naming the first one absent. The root is held
 * twice, as rootView and as resourceListRootView.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;
import com.ixtetix.common.view.AutoCompleteTextView;

public final class ResourceSelectionBinding implements ViewBinding {
  /**
   * The root view passed to bind; the same object is also stored as resourceListRootView.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView etResKeyword;

  @NonNull
  public final ImageButton imageviewInsensitiveCheck;

  @NonNull
  public final ImageButton imageviewTextCheck;

  @NonNull
  public final ImageButton menuCreateFileOrFolder;

  @NonNull
  public final ImageButton menuDone;

  @NonNull
  public final ImageButton menuHome;

  @NonNull
  public final ImageButton menuSearchRes;

  @NonNull
  public final ImageButton menuSelect;

  @NonNull
  public final LinearLayout resHeaderNavigation;

  @NonNull
  public final LinearLayout resHeaderSelection;

  @NonNull
  public final LinearLayout resMenuLayout;

  @NonNull
  public final HorizontalScrollView resNaviScrollView;

  @NonNull
  public final LinearLayout resSearchLayout;

  /**
   * Filled from the root itself, not by id lookup, so it is always the same object as rootView.
   */
  @NonNull
  public final LinearLayout resourceListRootView;

  @NonNull
  public final ListView resourceList;

  @NonNull
  public final TextView selectionTip;

  /**
   * Assigns the given views without checking them. bind supplies views that were all found under
   * one root, while a direct caller must ensure that itself.
   */
  public ResourceSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView etResKeyword, @NonNull ImageButton imageviewInsensitiveCheck,
      @NonNull ImageButton imageviewTextCheck, @NonNull ImageButton menuCreateFileOrFolder,
      @NonNull ImageButton menuDone, @NonNull ImageButton menuHome,
      @NonNull ImageButton menuSearchRes, @NonNull ImageButton menuSelect,
      @NonNull LinearLayout resHeaderNavigation, @NonNull LinearLayout resHeaderSelection,
      @NonNull LinearLayout resMenuLayout, @NonNull HorizontalScrollView resNaviScrollView,
      @NonNull LinearLayout resSearchLayout, @NonNull LinearLayout resourceListRootView,
      @NonNull ListView resourceList, @NonNull TextView selectionTip) {
    this.rootView = rootView;
    this.etResKeyword = etResKeyword;
    this.imageviewInsensitiveCheck = imageviewInsensitiveCheck;
    this.imageviewTextCheck = imageviewTextCheck;
    this.menuCreateFileOrFolder = menuCreateFileOrFolder;
    this.menuDone = menuDone;
    this.menuHome = menuHome;
    this.menuSearchRes = menuSearchRes;
    this.menuSelect = menuSelect;
    this.resHeaderNavigation = resHeaderNavigation;
    this.resHeaderSelection = resHeaderSelection;
    this.resMenuLayout = resMenuLayout;
    this.resNaviScrollView = resNaviScrollView;
    this.resSearchLayout = resSearchLayout;
    this.resourceListRootView = resourceListRootView;
    this.resourceList = resourceList;
    this.selectionTip = selectionTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The caller must pass the root of the layout it inflated, since ids are searched under rootView
   * and the root is cast to LinearLayout.
   */
  @NonNull
  public static ResourceSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // Each null check jumps past the return to the throw after this block, so the binding is built
    // only if all fifteen lookups succeed.
    missingId: {
      id = R.id.et_res_keyword;
      AutoCompleteTextView etResKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etResKeyword == null) {
        break missingId;
      }

      id = R.id.imageview_insensitive_check;
      ImageButton imageviewInsensitiveCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageviewInsensitiveCheck == null) {
        break missingId;
      }

      id = R.id.imageview_text_check;
      ImageButton imageviewTextCheck = ViewBindings.findChildViewById(rootView, id);
      if (imageviewTextCheck == null) {
        break missingId;
      }

      id = R.id.menu_create_file_or_folder;
      ImageButton menuCreateFileOrFolder = ViewBindings.findChildViewById(rootView, id);
      if (menuCreateFileOrFolder == null) {
        break missingId;
      }

      id = R.id.menu_done;
      ImageButton menuDone = ViewBindings.findChildViewById(rootView, id);
      if (menuDone == null) {
        break missingId;
      }

      id = R.id.menu_home;
      ImageButton menuHome = ViewBindings.findChildViewById(rootView, id);
      if (menuHome == null) {
        break missingId;
      }

      id = R.id.menu_search_res;
      ImageButton menuSearchRes = ViewBindings.findChildViewById(rootView, id);
      if (menuSearchRes == null) {
        break missingId;
      }

      id = R.id.menu_select;
      ImageButton menuSelect = ViewBindings.findChildViewById(rootView, id);
      if (menuSelect == null) {
        break missingId;
      }

      id = R.id.res_header_navigation;
      LinearLayout resHeaderNavigation = ViewBindings.findChildViewById(rootView, id);
      if (resHeaderNavigation == null) {
        break missingId;
      }

      id = R.id.res_header_selection;
      LinearLayout resHeaderSelection = ViewBindings.findChildViewById(rootView, id);
      if (resHeaderSelection == null) {
        break missingId;
      }

      id = R.id.res_menu_layout;
      LinearLayout resMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (resMenuLayout == null) {
        break missingId;
      }

      id = R.id.res_navi_scrollView;
      HorizontalScrollView resNaviScrollView = ViewBindings.findChildViewById(rootView, id);
      if (resNaviScrollView == null) {
        break missingId;
      }

      id = R.id.res_search_layout;
      LinearLayout resSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (resSearchLayout == null) {
        break missingId;
      }

      // id is left unchanged here. This cast runs before resource_list and selection_tip are
      // checked, so a root of another type fails with ClassCastException even if those ids are
      // also missing.
      LinearLayout resourceListRootView = (LinearLayout) rootView;

      id = R.id.resource_list;
      ListView resourceList = ViewBindings.findChildViewById(rootView, id);
      if (resourceList == null) {
        break missingId;
      }

      id = R.id.selection_tip;
      TextView selectionTip = ViewBindings.findChildViewById(rootView, id);
      if (selectionTip == null) {
        break missingId;
      }

      return new ResourceSelectionBinding((LinearLayout) rootView, etResKeyword,
          imageviewInsensitiveCheck, imageviewTextCheck, menuCreateFileOrFolder, menuDone, menuHome,
          menuSearchRes, menuSelect, resHeaderNavigation, resHeaderSelection, resMenuLayout,
          resNaviScrollView, resSearchLayout, resourceListRootView, resourceList, selectionTip);
    }
    // id holds the id of the failed lookup. For instance, if menu_home is absent, the five lookups
    // before it have passed and the message carries menu_home's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
