/*
 * Declares one method for injecting dependencies into a dashboard fragment.
 */
package app.settings2;

import com.android.gui.ui.feature.settings.dashboard.DashboardFragment;

public interface DashboardFragmentInjector {

    void injectDashboardFragment(DashboardFragment fragment);
}
