package app.homescreen;

import com.android.gui.ui.feature.settings.homescreen.HomeScreenFragment;

import settings.billing.DashboardController;

/** Sets the {@code listener} field of {@link HomeScreenFragment}. */
public abstract class FragmentFieldSetter {

  public static void injectController(
      HomeScreenFragment fragment, DashboardController dashboardController) {
    // Writes the field directly, so listener must stay accessible from this package.
    fragment.listener = dashboardController;
  }
}
