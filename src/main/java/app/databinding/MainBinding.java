/*
 * Holds typed references to the views of the activity_main layout, whose root must be a
 * CoordinatorLayout, plus an AppBarBinding for the included layout. Both inflate overloads end in
 * bind, which looks up each id in a fixed order. bind stops at the first id missing and throws a
 * NullPointerException naming it. The include entry is found as a plain View and handed to
 * AppBarBinding.bind, and the result is stored in place of a view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtetix.apkeditor.pro.R;

public final class MainBinding implements ViewBinding {
  /**
   * Root of the layout; bind stores the same object again as container.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView apkRecycler;

  /**
   * Not found by id: bind fills it with the root itself.
   */
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final TextView errors;

  /**
   * A binding rather than a view; its root is the view found under R.id.include.
   */
  @NonNull
  public final AppBarBinding include;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final RecyclerView menuRecycler;

  @NonNull
  public final RecyclerView projectsRecycler;

  @NonNull
  public final TextView titleOthers;

  @NonNull
  public final TextView titleProjects;

  @NonNull
  public final TextView titleSelectApk;

  public MainBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView apkRecycler,
      @NonNull CoordinatorLayout container, @NonNull TextView errors,
      @NonNull AppBarBinding include, @NonNull ConstraintLayout linearLayout,
      @NonNull RecyclerView menuRecycler, @NonNull RecyclerView projectsRecycler,
      @NonNull TextView titleOthers, @NonNull TextView titleProjects,
      @NonNull TextView titleSelectApk) {
    this.rootView = rootView;
    this.apkRecycler = apkRecycler;
    this.container = container;
    this.errors = errors;
    this.include = include;
    this.linearLayout = linearLayout;
    this.menuRecycler = menuRecycler;
    this.projectsRecycler = projectsRecycler;
    this.titleOthers = titleOthers;
    this.titleProjects = titleProjects;
    this.titleSelectApk = titleSelectApk;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, addView attaches the
    // root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.apk_recycler;
      RecyclerView apkRecycler = ViewBindings.findChildViewById(rootView, id);
      if (apkRecycler == null) {
        break missingId;
      }

      // The root doubles as container. This cast runs right after apk_recycler is found, so a root
      // that is not a CoordinatorLayout fails here with ClassCastException before the later ids
      // are checked.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      // This id comes from the com.ixtetix.uidesigner R class, not this module's. The layout must use
      // that same id for this TextView.
      id = com.ixtetix.uidesigner.R.id.errors;
      TextView errors = ViewBindings.findChildViewById(rootView, id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.include;
      // Typed only as View here; its concrete type is left to AppBarBinding.bind.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // This nested bind runs before linearLayout and the title views are checked. Anything it
      // throws therefore surfaces ahead of any missing id later in the list.
      AppBarBinding binding_include = AppBarBinding.bind(include);

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.menu_recycler;
      RecyclerView menuRecycler = ViewBindings.findChildViewById(rootView, id);
      if (menuRecycler == null) {
        break missingId;
      }

      id = R.id.projects_recycler;
      RecyclerView projectsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (projectsRecycler == null) {
        break missingId;
      }

      id = R.id.title_others;
      TextView titleOthers = ViewBindings.findChildViewById(rootView, id);
      if (titleOthers == null) {
        break missingId;
      }

      id = R.id.title_projects;
      TextView titleProjects = ViewBindings.findChildViewById(rootView, id);
      if (titleProjects == null) {
        break missingId;
      }

      id = R.id.title_selectApk;
      TextView titleSelectApk = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectApk == null) {
        break missingId;
      }

      return new MainBinding((CoordinatorLayout) rootView, apkRecycler, container, errors,
          binding_include, linearLayout, menuRecycler, projectsRecycler, titleOthers, titleProjects,
          titleSelectApk);
    }
    // id still holds the last id attempted. For example, it is R.id.title_projects if the
    // recyclers, include, linearLayout and title_others were found but title_projects was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
