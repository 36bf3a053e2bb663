package wallpaper;

import com.android.gui.ui.feature.settings.wallpaper.SetWallpaperFragment;

/** What the object graph does for a SetWallpaperFragment: Hilt_SetWallpaperFragment casts the graph to it. */
public interface SetWallpaperFragmentInjector {

    void injectSetWallpaperFragment(SetWallpaperFragment fragment);
}
