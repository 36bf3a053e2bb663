package theme;

import com.android.launcher3.R;

/** Colours of the clock icon. */
public final class Colors {

    public static final int clockForeground = R.color.clock_foreground;

    private Colors() {}
}
