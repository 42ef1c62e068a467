/*
 * Holds typed references to the views of the fragment_strings layout so callers reach them without
 * repeated lookups. inflate builds the layout and passes its root to bind. bind looks up each
 * child by id in a fixed order, stops at the first one that is absent, and throws with that id's
 * resource name. On success every field is set once. Only the three-argument inflate exists here,
 * so callers must always give a parent argument, even if it is null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;
import com.ixtetix.common.view.AutoCompleteTextView;

public final class FragmentStringsBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the passed view to LinearLayout, so a root of another type fails
   * with ClassCastException at that cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton addLanguage;

  @NonNull
  public final AutoCompleteTextView keywordEdit;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final ImageButton searchButton;

  /**
   * Refers to the root view itself, not a child: bind assigns the same object to this field and to
   * rootView.
   */
  @NonNull
  public final LinearLayout stringContentLayout;

  @NonNull
  public final ListView stringList;

  @NonNull
  public final ImageButton translate;

  public FragmentStringsBinding(@NonNull LinearLayout rootView, @NonNull ImageButton addLanguage,
      @NonNull AutoCompleteTextView keywordEdit, @NonNull Spinner languageSpinner,
      @NonNull ImageButton searchButton, @NonNull LinearLayout stringContentLayout,
      @NonNull ListView stringList, @NonNull ImageButton translate) {
    this.rootView = rootView;
    this.addLanguage = addLanguage;
    this.keywordEdit = keywordEdit;
    this.languageSpinner = languageSpinner;
    this.searchButton = searchButton;
    this.stringContentLayout = stringContentLayout;
    this.stringList = stringList;
    this.translate = translate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStringsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters, and the
    // view is added by hand below. When attachToParent is true, parent must not be null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_strings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStringsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.add_language;
      ImageButton addLanguage = ViewBindings.findChildViewById(rootView, id);
      if (addLanguage == null) {
        break missingId;
      }

      id = R.id.keyword_edit;
      AutoCompleteTextView keywordEdit = ViewBindings.findChildViewById(rootView, id);
      if (keywordEdit == null) {
        break missingId;
      }

      id = R.id.language_spinner;
      Spinner languageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (languageSpinner == null) {
        break missingId;
      }

      // This id comes from androidx.transition's R class rather than the app's, so the view in the
      // layout must carry that id to be found.
      id = androidx.transition.R.id.search_button;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself serves as this layout, so this step can
      // never take the missing-view exit.
      LinearLayout stringContentLayout = (LinearLayout) rootView;

      id = R.id.string_list;
      ListView stringList = ViewBindings.findChildViewById(rootView, id);
      if (stringList == null) {
        break missingId;
      }

      id = R.id.translate;
      ImageButton translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      return new FragmentStringsBinding((LinearLayout) rootView, addLanguage, keywordEdit,
          languageSpinner, searchButton, stringContentLayout, stringList, translate);
    }
    // Reached only through a break, with id holding the last id tried. For example, if string_list
    // is absent, id is R.id.string_list and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
