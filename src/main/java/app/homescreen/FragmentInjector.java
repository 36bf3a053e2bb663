package app.homescreen;

import com.android.gui.ui.feature.settings.homescreen.HomeScreenFragment;

/** Interface to inject the homescreen fragment */
public interface FragmentInjector {

  /**
   * Works on the passed fragment in place, since nothing is returned.
   */
  void injectHomeScreenFragment(HomeScreenFragment fragment);
}
