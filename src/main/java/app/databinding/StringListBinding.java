/*
 * Binds an existing view tree, rooted at a LinearLayout, that holds a spinner, a search field, a
 * list, a text view and three image buttons. There is no inflate method; callers pass a view to
 * bind. bind looks up each child below the root in a fixed order and throws a NullPointerException
 * naming the first absent id. container is the root itself rather than a looked-up view.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;
import com.ixtetix.common.view.AutoCompleteTextView;

public final class StringListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton addLanguageButton;

  @NonNull
  public final TextView appNotFoundText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AutoCompleteTextView keywordEdit;

  @NonNull
  public final Spinner languageSpinner;

  @NonNull
  public final RecyclerView stringList;

  /**
   * Holds the view found under R.id.translate; bind passes that view into this field.
   */
  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final ImageButton searchClearButton;

  /**
   * Parameter order differs from field order, and three parameters are ImageButtons, so positions
   * matter. The last one becomes saveButton.
   */
  public StringListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton addLanguageButton, @NonNull TextView appNotFoundText,
      @NonNull AutoCompleteTextView keywordEdit, @NonNull Spinner languageSpinner,
      @NonNull ImageButton searchClearButton, @NonNull LinearLayout container,
      @NonNull RecyclerView stringList, @NonNull ImageButton saveButton) {
    this.rootView = rootView;
    this.addLanguageButton = addLanguageButton;
    this.appNotFoundText = appNotFoundText;
    this.keywordEdit = keywordEdit;
    this.languageSpinner = languageSpinner;
    this.searchClearButton = searchClearButton;
    this.container = container;
    this.stringList = stringList;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StringListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.add_language;
      ImageButton addLanguage = ViewBindings.findChildViewById(rootView, id);
      if (addLanguage == null) {
        break missingId;
      }

      id = R.id.app_not_found;
      TextView appNotFound = ViewBindings.findChildViewById(rootView, id);
      if (appNotFound == null) {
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

      id = R.id.search_clear;
      ImageButton searchClear = ViewBindings.findChildViewById(rootView, id);
      if (searchClear == null) {
        break missingId;
      }

      // No lookup happens here, so id still holds search_clear. The root is cast, and a root that
      // is not a LinearLayout throws ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.string_list;
      RecyclerView stringList = ViewBindings.findChildViewById(rootView, id);
      if (stringList == null) {
        break missingId;
      }

      // The translate view is checked last; once all seven lookups pass, construction follows.
      id = R.id.translate;
      ImageButton translate = ViewBindings.findChildViewById(rootView, id);
      if (translate == null) {
        break missingId;
      }

      // translate is passed in the saveButton slot, and container and rootView are the same root
      // object.
      return new StringListBinding((LinearLayout) rootView, addLanguage, appNotFound, keywordEdit,
          languageSpinner, searchClear, container, stringList, translate);
    }
    // id is the last id assigned before the break. For example, it is string_list if only the list
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
