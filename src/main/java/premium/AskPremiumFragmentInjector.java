package premium;

import billing.BillingManager;

import com.android.gui.ui.feature.launcher.premium.AskPremiumFragment;

/**
 * What the activity's fragment component does for {@link AskPremiumFragment}: Hilt_AskPremiumFragment
 * casts the component to this type; the component fills the fragment's fields through
 * injectBillingManager.
 */
public interface AskPremiumFragmentInjector {

    void injectAskPremiumFragment(AskPremiumFragment askPremiumFragment);

    static void injectBillingManager(AskPremiumFragment instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }
}
