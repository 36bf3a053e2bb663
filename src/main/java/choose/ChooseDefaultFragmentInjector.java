package choose;

import app.ads.AdManager2;

import com.android.gui.ui.feature.settings.choose.ChooseDefaultFragment;

import settings.billing.DashboardController;

/**
 * What the object graph does for a ChooseDefaultFragment: Hilt_ChooseDefaultFragment casts the
 * graph to it.
 */
public interface ChooseDefaultFragmentInjector {

    void injectChooseDefaultFragment(ChooseDefaultFragment chooseDefaultFragment);

    static void injectController(ChooseDefaultFragment instance, DashboardController controller) {
        instance.listener = controller;
    }

    static void injectAdManager(ChooseDefaultFragment instance, AdManager2 adManager) {
        instance.settingsStore = adManager;
    }
}
