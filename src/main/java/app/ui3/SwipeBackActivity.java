/*
 * Creates a SwipeBackLayout in onCreate and passes the activity to it in onPostCreate; view
 * lookups fall back to that layout when the activity's own search finds nothing.
 */
package app.ui3;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public abstract class SwipeBackActivity extends AppCompatActivity {

    public SwipeBackLayout swipeLayout;
    public int counter = 0;

    @Override
    public View findViewById(int id) {
        final View v = super.findViewById(id);
        return v == null && swipeLayout != null ? swipeLayout.findViewById(id) : v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupLayout();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Needs swipeLayout set by setupLayout during onCreate, or this throws a
        // NullPointerException.
        swipeLayout.fun(this);
    }

    public void setEdgeLevel(SwipeBackLayout.ConnectionStateCallbacks connectionStateCallbacks) {
        swipeLayout.setEdgeLevel(connectionStateCallbacks);
    }


    public int getCounter() {
        return counter;
    }

    public boolean isRoot() {
        // True with zero or one back stack entries, so a single pushed fragment still counts as
        // root.
        return getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }

    public void setupLayout() {
        // Color 0 is fully transparent black, so the window background becomes see-through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        swipeLayout = new SwipeBackLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        swipeLayout.setLayoutParams(layoutParams);
    }
}
