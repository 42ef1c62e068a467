// Stand-in for androidx.viewbinding:viewbinding, which is not available to this build's
// repositories: the one member that the hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
