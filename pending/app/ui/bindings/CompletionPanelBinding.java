/*
 * Binds a panel whose LinearLayout root holds close and search buttons, a content layout, a
 * progress bar, a query input, and a scroll view with a result table. inflate builds the tree from
 * the layout resource and passes the root to bind, which resolves the seven children in a fixed
 * order. The first absent child stops the lookups and raises an exception naming its resource. If
 * all of them are found, the constructor stores them in public final fields, and getRoot returns
 * the root.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.common.view.AutoCompleteTextView;

import uires.LayoutIds;
import app.res.ViewIds;

public final class CompletionPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * This AutoCompleteTextView is the imported class, not the android.widget one, so the view under
   * this id must be of that class or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final AutoCompleteTextView queryInput;

  @NonNull
  public final TableLayout resultTable;

  public CompletionPanelBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton,
      @NonNull ImageButton searchButton, @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull AutoCompleteTextView queryInput, @NonNull TableLayout resultTable) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchButton = searchButton;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.queryInput = queryInput;
    this.resultTable = resultTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletionPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletionPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the panel root and bind searches under it.
    // When attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutIds.completionPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompletionPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: with closeButton present and searchButton absent, the second step breaks with id
      // holding searchButton's id, and the five later views are never searched.
      id = ViewIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.searchButton;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.queryInput;
      AutoCompleteTextView queryInput = ViewBindings.findChildViewById(rootView, id);
      if (queryInput == null) {
        break missingId;
      }

      id = ViewIds.resultTable;
      TableLayout resultTable = ViewBindings.findChildViewById(rootView, id);
      if (resultTable == null) {
        break missingId;
      }

      // The root itself is cast, so bind also needs it to be a LinearLayout.
      return new CompletionPanelBinding((LinearLayout) rootView, closeButton, searchButton,
          contentLayout, progressBar, scrollView, queryInput, resultTable);
    }
    // getResourceName throws Resources.NotFoundException for an id the resources do not know, so
    // that case ends without this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
