package resources;

import com.android.launcher3.R;

/** Strings named by the passcode screen. */
public final class Strings {

    public static final int enterPasscode = R.string.enter_passcode;
    public static final int newPasscode = R.string.new_passcode;

    private Strings() {}
}
