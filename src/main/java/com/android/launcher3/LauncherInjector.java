package com.android.launcher3;

import app.ads.AdManager2;
import billing.BillingManager;

/**
 * Injects the home screen: the object graph's activity component implements launch, and sets the
 * fields through the static methods.
 */
public interface LauncherInjector {

    void launch(Launcher launcher);

    static void injectBillingManager(Launcher instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }

    static void injectAdManager(Launcher instance, AdManager2 adManager) {
        instance.adManager = adManager;
    }
}
