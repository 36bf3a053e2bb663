package lb;

import com.android.launcher3.R;

/** Dimensions of the bouncy views. */
public final class BounceDimens {

    public static final int slow_swipe_threshold = R.dimen.slow_swipe_threshold;

    private BounceDimens() {}
}
