/*
 * Holds typed references to the activity_applist views: a keyword field with a clear button, the
 * application list, a not-found text and a loading bar. bind finds each view by id in a fixed
 * order and throws NullPointerException naming the first id that is absent. inflate creates the
 * layout and delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;

public final class AppListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView appNotFound;

  @NonNull
  public final RecyclerView applicationList;

  @NonNull
  public final ImageButton clearText;

  @NonNull
  public final EditText etKeyword;

  /**
   * Typed as ContentLoadingProgressBar, so the view with the progress_bar id must be that class or
   * a subclass, or assigning the generic lookup's result throws ClassCastException.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  public AppListBinding(@NonNull LinearLayout rootView, @NonNull TextView appNotFound,
      @NonNull RecyclerView applicationList, @NonNull ImageButton clearText,
      @NonNull EditText etKeyword, @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.appNotFound = appNotFound;
    this.applicationList = applicationList;
    this.clearText = clearText;
    this.etKeyword = etKeyword;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters during inflation. When attachToParent is true it
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_applist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.app_not_found;
      TextView appNotFound = ViewBindings.findChildViewById(rootView, id);
      if (appNotFound == null) {
        break missingId;
      }

      id = R.id.application_list;
      RecyclerView applicationList = ViewBindings.findChildViewById(rootView, id);
      if (applicationList == null) {
        break missingId;
      }

      // The clear_text and progress_bar ids come from com.ixtetix.uidesigner's R class; the views in
      // this layout must carry those same ids to be found.
      id = com.ixtetix.uidesigner.R.id.clear_text;
      ImageButton clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.et_keyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = com.ixtetix.uidesigner.R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after all five lookups succeed.
      return new AppListBinding((LinearLayout) rootView, appNotFound, applicationList, clearText,
          etKeyword, progressBar);
    }
    // For example, if et_keyword is missing, id still holds R.id.et_keyword from its assignment,
    // and getResourceName turns it into the resource's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
