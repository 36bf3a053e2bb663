/*
 * Sets a dashboard fragment's listener field to the given controller, replacing any listener
 * already set.
 */
package app.settings2;

import com.android.gui.ui.feature.settings.dashboard.DashboardFragment;

import settings.billing.DashboardController;

public abstract class DashboardFragmentBinder {

    public static void injectController(DashboardFragment fragment, DashboardController controller) {
        fragment.listener = controller;
    }
}
