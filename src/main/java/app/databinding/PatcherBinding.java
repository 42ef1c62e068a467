/*
 * Holds typed references to the EditText filename, the two buttons, the log RecyclerView and the
 * Chronometer of the activity_patcher layout, plus a ToolbarBinding for the included toolbar.
 * inflate leads to bind, which checks each id in order and throws a NullPointerException naming
 * the first one missing. The root must be a ConstraintLayout and is stored both as rootView and as
 * linearLayout2.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;

public final class PatcherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText filename;

  @NonNull
  public final Button funcApply;

  @NonNull
  public final Button funcSelect;

  /**
   * Binding over the included layout. ToolbarBinding.bind requires that view to be an AppBarLayout
   * holding a MaterialToolbar under the uidesigner toolbar id.
   */
  @NonNull
  public final ToolbarBinding include2;

  /**
   * Same object as rootView; bind does not look it up by id.
   */
  @NonNull
  public final ConstraintLayout linearLayout2;

  @NonNull
  public final RecyclerView listLog;

  @NonNull
  public final Chronometer tickTimer;

  public PatcherBinding(@NonNull ConstraintLayout rootView, @NonNull EditText filename,
      @NonNull Button funcApply, @NonNull Button funcSelect, @NonNull ToolbarBinding include2,
      @NonNull ConstraintLayout linearLayout2, @NonNull RecyclerView listLog,
      @NonNull Chronometer tickTimer) {
    this.rootView = rootView;
    this.filename = filename;
    this.funcApply = funcApply;
    this.funcSelect = funcSelect;
    this.include2 = include2;
    this.linearLayout2 = linearLayout2;
    this.listLog = listLog;
    this.tickTimer = tickTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatcherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout params; attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_patcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatcherBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.filename;
      EditText filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.func_apply;
      Button funcApply = ViewBindings.findChildViewById(rootView, id);
      if (funcApply == null) {
        break missingId;
      }

      id = R.id.func_select;
      Button funcSelect = ViewBindings.findChildViewById(rootView, id);
      if (funcSelect == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // If include2 is not an AppBarLayout or lacks the toolbar id, ToolbarBinding.bind throws its
      // own exception here, and this block's later checks never run.
      ToolbarBinding binding_include2 = ToolbarBinding.bind(include2);

      // There is no id lookup here, so id keeps R.id.include2 until list_log overwrites it.
      ConstraintLayout linearLayout2 = (ConstraintLayout) rootView;

      id = R.id.list_log;
      RecyclerView listLog = ViewBindings.findChildViewById(rootView, id);
      if (listLog == null) {
        break missingId;
      }

      id = R.id.tick_timer;
      Chronometer tickTimer = ViewBindings.findChildViewById(rootView, id);
      if (tickTimer == null) {
        break missingId;
      }

      return new PatcherBinding((ConstraintLayout) rootView, filename, funcApply, funcSelect,
          binding_include2, linearLayout2, listLog, tickTimer);
    }
    // For example, with tick_timer absent, id is R.id.tick_timer and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
