package hidden;

import com.android.gui.ui.feature.settings.applibrary.hidden.HiddenAppFragment;

import settings.billing.DashboardController;

/** What the object graph does for a HiddenAppFragment: Hilt_HiddenAppFragment casts the graph to it. */
public interface HiddenAppFragmentInjector {

    void injectHiddenAppFragment(HiddenAppFragment fragment);

    static void injectController(HiddenAppFragment instance, DashboardController controller) {
        instance.listener = controller;
    }
}
