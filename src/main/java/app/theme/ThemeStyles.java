package app.theme;

import com.android.launcher3.R;

/** Themes the app wraps contexts in. */
public final class ThemeStyles {

    public static final int baseTheme = R.style.AppTheme;

    private ThemeStyles() {}
}
