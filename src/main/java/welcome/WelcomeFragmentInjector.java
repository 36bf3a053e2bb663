package welcome;

import com.android.gui.ui.feature.settings.welcome.WelcomeFragment;

import settings.billing.DashboardController;

/** What the object graph does for a WelcomeFragment: Hilt_WelcomeFragment casts the graph to it. */
public interface WelcomeFragmentInjector {

    void injectWelcomeFragment(WelcomeFragment welcomeFragment);

    static void injectController(WelcomeFragment instance, DashboardController controller) {
        instance.listener = controller;
    }
}
