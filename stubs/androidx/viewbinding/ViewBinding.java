// Stand-in for androidx.viewbinding:viewbinding, which no registry reached here serves: the one
// member that the hand-written bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
