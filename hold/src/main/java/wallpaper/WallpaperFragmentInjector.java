package wallpaper;

import com.android.gui.ui.feature.settings.wallpaper.WallpaperFragment;

import settings.billing.DashboardController;

/** What the object graph does for a WallpaperFragment: Hilt_WallpaperFragment casts the graph to it. */
public interface WallpaperFragmentInjector {

    void injectWallpaperFragment(WallpaperFragment fragment);

    static void injectController(WallpaperFragment instance, DashboardController controller) {
        instance.listener = controller;
    }
}
