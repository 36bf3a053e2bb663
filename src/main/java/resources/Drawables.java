package resources;

import com.android.launcher3.R;

/** Drawables named by the passcode screen. */
public final class Drawables {

    public static final int dotFilled = R.drawable.passcode_dot_filled;
    public static final int dotEmpty = R.drawable.passcode_dot_empty;

    private Drawables() {}
}
