/*
 * Inflates a layout and binds its LinearLayout root to one TextView and one RecyclerView child,
 * failing fast if either child is absent; inflate hands the new view to bind.
 */
package app.flow.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.ColorIds;
import app.res.ids.ViewIds;

public final class IfInfoBinding implements ViewBinding {
   public final LinearLayout rootView;
   public final RecyclerView recyclerView;
   public final TextView textView;

   public IfInfoBinding(LinearLayout rootView, TextView textView, RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
      this.textView = textView;
   }

   @Override
   public LinearLayout getRoot() {
      return rootView;
   }

   public static IfInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean start) {
      // Inflates with attachToRoot false, so the root view itself is returned and is attached
      // below only when start is true.
      View view = inflater.inflate(ColorIds.accentColor, parent, false);
      if (start) {
         parent.addView(view);
      }
      return bind(view);
   }

   public static IfInfoBinding inflate(LayoutInflater inflater) {
      // With a null parent and start false, addView is never reached.
      return inflate(inflater, null, false);
   }

   public static IfInfoBinding bind(View rootView) {
      // id holds the last ID looked up, so the exception names the first missing child.
      int id = ViewIds.fab;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView != null) {
         id = ViewIds.progressBar;
         RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
         if (recyclerView != null) {
            // Throws ClassCastException if the root is not a LinearLayout.
            return new IfInfoBinding((LinearLayout) rootView, textView, recyclerView);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
