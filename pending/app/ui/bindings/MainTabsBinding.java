/*
 * Binds a screen layout with a LinearLayout root that holds four list views, a header layout, a
 * bottom navigation view, a progress bar and a message text view. inflate creates the tree and
 * hands its root to bind. bind resolves the eight children in a fixed order, stops at the first
 * one absent and throws naming it. Otherwise it builds the holder, whose public final fields keep
 * those views.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import uires.LayoutIds;
import app.res.ViewIds;

public final class MainTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView firstList;

  @NonNull
  public final ListView secondList;

  @NonNull
  public final ListView thirdList;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ListView fourthList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  /**
   * The constructor trusts its arguments; only bind checks that each view exists.
   */
  public MainTabsBinding(@NonNull LinearLayout rootView, @NonNull ListView firstList,
      @NonNull ListView secondList, @NonNull ListView thirdList,
      @NonNull LinearLayout headerLayout, @NonNull BottomNavigationView bottomNav,
      @NonNull ListView fourthList, @NonNull ProgressBar progressBar, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.headerLayout = headerLayout;
    this.bottomNav = bottomNav;
    this.fourthList = fourthList;
    this.progressBar = progressBar;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params from a ViewGroup, so its
    // XML layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's result the layout root even when attaching, so bind searches
    // the right tree.
    View root = inflater.inflate(LayoutIds.mainTabs, parent, false);
    if (attachToParent) {
      // parent must not be null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: a layout missing only messageText goes through all seven earlier lookups before
      // breaking at the eighth, with id set to messageText's id.
      id = ViewIds.firstList;
      ListView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = ViewIds.secondList;
      ListView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = ViewIds.thirdList;
      ListView thirdList = ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.bottomNav;
      // Each result is cast to the variable's type on assignment, so a view of another class under
      // this id throws ClassCastException instead of the missing-view exception.
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = ViewIds.fourthList;
      ListView fourthList = ViewBindings.findChildViewById(rootView, id);
      if (fourthList == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException after all eight lookups succeed.
      return new MainTabsBinding((LinearLayout) rootView, firstList, secondList, thirdList,
          headerLayout, bottomNav, fourthList, progressBar, messageText);
    }
    // getResourceName returns a package:type/entry string and throws Resources.NotFoundException
    // if id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
