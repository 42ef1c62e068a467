/*
 * Gives typed access to the loading layout's views: inflate builds the view tree and passes it to
 * bind, which looks up the message text and the platform progress bar by id and throws if either
 * is absent.
 */
package app.ui.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;

public final class LoadingBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout container;

  public final TextView messageText;

  public final ProgressBar progressBar;

  public LoadingBinding(LinearLayout rootView, LinearLayout container,
      TextView messageText, ProgressBar progressBar) {
    this.rootView = rootView;
    this.container = container;
    this.messageText = messageText;
    this.progressBar = progressBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoadingBinding inflate(LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  public static LoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root by hand afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingBinding bind(View rootView) {
    // The root itself must be a LinearLayout and fills both the root and container fields.
    LinearLayout container = (LinearLayout) rootView;

    // Holds the id of the view looked up last, reported if it is missing.
    int missingId = R.id.message_text;
    TextView messageTextValue = ViewBindings.findChildViewById(rootView, missingId);
    if (messageTextValue != null) {
      // Switching the reported id before the second lookup makes the exception name the progress
      // bar when only it is missing.
      missingId = android.R.id.progress;
      ProgressBar progressBarValue = ViewBindings.findChildViewById(rootView, android.R.id.progress);
      if (progressBarValue != null) {
        return new LoadingBinding(container, container, messageTextValue,
            progressBarValue);
      }
    }

    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(missingId)));
  }
}
