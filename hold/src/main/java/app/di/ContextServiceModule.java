package app.di;

import android.content.Context;

import billing.BillingManager;

/**
 * Factory exposing the {@link BillingManager} instance.
 */
public abstract class ContextServiceModule implements cd.d_2 {

    /**
     * Despite the method name, returns the BillingManager built by createSettingsStore.
     */
    public static BillingManager provideLocalSettingsStore(Context context) {
        return cd.c_2.c(CoreModule.INSTANCE.createSettingsStore(context));
    }
}
