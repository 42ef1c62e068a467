/*
 * Maintains a horizontal row of breadcrumb tabs, one per directory level below rootPath, matching
 * currentPath. navigateTo adds tabs when moving deeper and removes tabs from the end when moving
 * up, then scrolls the row to its right edge. Clicking a tab navigates to the path stored in its
 * tag and reports it to the activity with the number of levels left. tabViews lists, in order, the
 * tabs this class added to container, and the removal step relies on that order.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtetix.apkeditor.activities.ApkInfoActivity;
import com.ixtetix.apkeditor.pro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PathNavigator implements View.OnClickListener {

    public final WeakReference<ApkInfoActivity> activityRef;
    public final String rootPath;
    public String currentPath;
    public final LinearLayout container;
    public final HorizontalScrollView scrollView;
    public final List<View> tabViews = new ArrayList<>();

    public PathNavigator(ApkInfoActivity activity, String rootPath, LinearLayout container, HorizontalScrollView scrollView) {
        this.activityRef = new WeakReference<>(activity);
        this.rootPath = rootPath;
        this.currentPath = rootPath;
        this.container = container;
        this.scrollView = scrollView;
    }

    /**
     * The tab's tag holds the full path, which onClick reads back, and its text is the last
     * segment. The activity must still be alive, because the weak reference supplies the
     * inflater's context.
     */
    public final View createTabView(String path) {
        LayoutInflater inflater = LayoutInflater.from((Context) activityRef.get());
        View view = inflater.inflate(R.layout.item_navigation_dir, null);
        TextView tab = (TextView) view.findViewById(R.id.menu_dirtab);
        tab.setTag(path);
        tab.setOnClickListener(this);
        tab.setText(lastSegment(path));
        return view;
    }

    /**
     * Counts the segments of path beyond base, so "/r/a/b" under "/r" gives 2; a path equal to
     * base or outside it gives 0.
     */
    public final int relativeDepth(String path, String base) {
        if (path.startsWith(base + "/")) {
            String rel = path.substring(base.length() + 1);
            return rel.split("/").length;
        }
        return 0;
    }

    /**
     * Returns the text after the last slash; a path without a slash comes back whole, and one
     * ending in a slash gives "".
     */
    public final String lastSegment(String path) {
        int idx = path.lastIndexOf('/');
        return path.substring(idx + 1);
    }

    @Override
    public void onClick(View v) {
        // Tags hold the paths set by createTabView, and a view without a tag is ignored.
        String clickedPath = (String) v.getTag();
        if (clickedPath == null) return;
        // The old path is captured before navigateTo changes currentPath, so the reported depth is
        // the number of levels left; moving from "/r/a/b" to the tab "/r" reports 2.
        String oldPath = currentPath;
        String targetPath = clickedPath;
        navigateTo(targetPath);
        // 仅在 Activity 仍然存活时通知导航回调
        if (activityRef.get() != null) {
            int rel = relativeDepth(oldPath, targetPath);
            activityRef.get().onNavigate(targetPath, rel);
        }
    }

    public final void scrollToEnd() {
        scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
    }

    public void navigateTo(String targetPath) {
        String path = targetPath;
        // One trailing slash is dropped so that "/r/a/" matches "/r/a"; an equal path returns
        // early without scrolling.
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        if (path.equals(currentPath)) return;
        // For a deeper target, one tab is added per extra segment and currentPath advances each
        // time; going from "/r" to "/r/a/b" adds tabs for "/r/a" and "/r/a/b".
        if (path.startsWith(currentPath + "/")) {
            String relPath = path.substring(currentPath.length() + 1);
            String[] segments = relPath.split("/");
            for (String seg : segments) {
                String newPath = currentPath + "/" + seg;
                View tab = createTabView(newPath);
                container.addView(tab);
                tabViews.add(tab);
                currentPath = newPath;
            }
        } else if (currentPath.startsWith(path + "/")) {
            String relPath = currentPath.substring(path.length() + 1);
            int levels = relPath.split("/").length;
            for (int i = levels - 1; i >= 0; i--) {
                int idx = tabViews.size() - 1;
                View removed = tabViews.get(idx);
                tabViews.remove(idx);
                container.removeView(removed);
            }
            currentPath = path;
        }
        // This is also reached for a path neither above nor below currentPath, which changes
        // nothing else; the scroll is posted to run 100 ms later rather than during this call.
        scrollView.postDelayed(this::scrollToEnd, 100L);
    }
}
