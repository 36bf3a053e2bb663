package settings;

import billing.BillingManager;

import com.android.gui.ui.feature.settings.SettingsActivity;

/** What the object graph does for a SettingsActivity: HiltSettingsActivity casts the graph to it. */
public interface SettingsActivityInjector {

    void openSettings(SettingsActivity settingsActivity);

    static void injectBillingManager(SettingsActivity instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }
}
