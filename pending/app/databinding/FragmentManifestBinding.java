/*
 * Binds the fragment_manifest layout. inflate builds the view tree, and bind collects a search
 * button, the search row layout, a RecyclerView and an AutoCompleteTextView from beneath its
 * LinearLayout root. Only the three-argument inflate exists, so callers always state a parent and
 * whether to attach. contentLayout is not looked up by id; bind sets it to the root itself, so it
 * and rootView refer to the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;
import com.ixtetix.common.view.AutoCompleteTextView;

public final class FragmentManifestBinding implements ViewBinding {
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
   * The constructor's argument order differs from the field declaration order. Callers must follow
   * the parameter list, as bind does.
   */
  public FragmentManifestBinding(@NonNull LinearLayout rootView,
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
  public static FragmentManifestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the inflater uses parent only for layout params. The manual
    // addView below requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_manifest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManifestBinding bind(@NonNull View rootView) {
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

      // The root doubles as the content layout. This cast and the one in the return both throw
      // ClassCastException if the root is not a LinearLayout.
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

      return new FragmentManifestBinding((LinearLayout) rootView, searchButton, searchLayout,
          contentLayout, manifestList, keywordInput);
    }
    // id holds whichever lookup failed. For example, it is manifest_list if both search views were
    // found but the list was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
