/*
 * Binds an already inflated view tree that uses the same ids as the manifest fragment layout: a
 * search button, a search row, a RecyclerView and an AutoCompleteTextView beneath a LinearLayout
 * root. It has no inflate methods, so callers hand bind a view they created. bind fails with a
 * NullPointerException naming the first absent view. contentLayout is set to the root rather than
 * found by id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;
import com.ixtetix.common.view.AutoCompleteTextView;

public final class ManifestSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AutoCompleteTextView keywordInput;

  @NonNull
  public final RecyclerView manifestList;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Arguments follow bind's lookup order, not field order. searchLayout and contentLayout are both
   * LinearLayouts, so swapping them would compile but bind the wrong views.
   */
  public ManifestSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton searchButton, @NonNull LinearLayout searchLayout,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView manifestList,
      @NonNull AutoCompleteTextView keywordInput) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.searchLayout = searchLayout;
    this.contentLayout = contentLayout;
    this.manifestList = manifestList;
    this.keywordInput = keywordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManifestSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_search_mf;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.layout_search_mf;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // No lookup happens here, so id is not updated. If the root is some other ViewGroup, the
      // result is a ClassCastException rather than the missing-view error.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.manifest_list;
      RecyclerView manifestList = ViewBindings.findChildViewById(rootView, id);
      if (manifestList == null) {
        break missingId;
      }

      id = R.id.mf_keyword;
      AutoCompleteTextView keywordInput = ViewBindings.findChildViewById(rootView, id);
      if (keywordInput == null) {
        break missingId;
      }

      return new ManifestSearchBinding((LinearLayout) rootView, searchButton, searchLayout,
          contentLayout, manifestList, keywordInput);
    }
    // This line is reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
