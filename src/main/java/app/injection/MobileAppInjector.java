package app.injection;

import com.android.gui.MobileApp;

import billing.BillingManager;

/** Sets the members of {@link MobileApp} that the object graph provides. */
public final class MobileAppInjector {

    private MobileAppInjector() {
    }

    public static void injectBillingManager(MobileApp instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }
}
