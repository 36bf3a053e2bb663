/*
 * Re-exports the launcher's BounceView styleable array and its attribute indexes from R for code
 * in package lb.
 */
package lb;

import com.android.launcher3.R;

/** Styleable of the bouncy views (R.styleable.BounceView). */
public final class BounceStyleable {

    /**
     * The index constants below refer to positions in this array.
     */
    public static final int[] BounceView = R.styleable.BounceView;
    public static final int BounceView_resistance = R.styleable.BounceView_resistance;
    public static final int BounceView_target = R.styleable.BounceView_target;
    public static final int BounceView_duration = R.styleable.BounceView_duration;
    public static final int BounceView_disabled = R.styleable.BounceView_disabled;
    public static final int BounceView_nestedScrollingEnabled = R.styleable.BounceView_nestedScrollingEnabled;

    private BounceStyleable() {}
}
