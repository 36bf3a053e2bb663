package theme;

import com.android.launcher3.R;

/** Theme of the centred dialog base. */
public final class DialogStyles {

    public static final int dialogTheme = R.style.DialogTheme;

    private DialogStyles() {}
}
