package wallpaper;

import com.android.gui.ui.feature.settings.wallpaper.OnBoardingWallpaperFragment;

import settings.billing.DashboardController;

/**
 * What the object graph does for an OnBoardingWallpaperFragment: Hilt_OnBoardingWallpaperFragment
 * casts the graph to it.
 */
public interface OnBoardingWallpaperFragmentInjector {

    void injectOnBoardingWallpaperFragment(OnBoardingWallpaperFragment fragment);

    static void injectController(OnBoardingWallpaperFragment instance, DashboardController controller) {
        instance.listener = controller;
    }
}
