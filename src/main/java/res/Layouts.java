package res;

import com.ixtetix.apkeditor.pro.R;

/** Layouts the hand-written bindings inflate. */
public final class Layouts {
    public static final int activity_content = R.layout.activity_content;
}
