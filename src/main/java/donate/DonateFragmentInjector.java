package donate;

import com.android.gui.ui.feature.settings.donate.DonateFragment;

import settings.billing.DashboardController;

/** What the object graph does for a DonateFragment: Hilt_DonateFragment casts the graph to it. */
public interface DonateFragmentInjector {

    void injectDonateFragment(DonateFragment fragment);

    static void injectController(DonateFragment instance, DashboardController controller) {
        instance.listener = controller;
    }
}
