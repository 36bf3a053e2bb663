package secure;

import com.android.gui.ui.feature.settings.secure.app.RequireSecureAppFragment;

import settings.billing.DashboardController;

/** What the object graph does for a RequireSecureAppFragment: Hilt_RequireSecureAppFragment casts the graph to it. */
public interface RequireSecureAppFragmentInjector {

    void injectRequireSecureAppFragment(RequireSecureAppFragment fragment);

    static void injectController(RequireSecureAppFragment instance, DashboardController controller) {
        instance.listener = controller;
    }
}
