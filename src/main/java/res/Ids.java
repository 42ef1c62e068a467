package res;

import com.ixtetix.apkeditor.pro.R;

/** View ids the hand-written bindings look up. */
public final class Ids {
    public static final int toolbar = R.id.toolbar;
    public static final int toolbar_binding = R.id.toolbar_binding;
    public static final int recycler_view = R.id.recycler_view;
    public static final int Chronometer = R.id.Chronometer;
}
