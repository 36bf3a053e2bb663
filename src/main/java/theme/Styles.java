package theme;

import com.android.launcher3.R;

/** Themes of the dialog and bottom-sheet bases. */
public final class Styles {

    public static final int bottomDialogTheme = R.style.BottomDialogTheme;
    public static final int bottomSheetTheme = R.style.BottomSheetTheme;
    public static final int fullScreenDialogTheme = R.style.FullScreenDialogTheme;

    private Styles() {}
}
