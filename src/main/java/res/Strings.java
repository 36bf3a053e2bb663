package res;

import com.android.launcher3.R;

/** Strings named by app.util2 (same R.string entries as com.android.launcher3.StringRes). */
public final class Strings {

    public static final int activityNotFound = R.string.activity_not_found;
    public static final int biometricCancel = R.string.dialog_negative;

    private Strings() {}
}
