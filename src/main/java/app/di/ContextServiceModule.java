package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import billing.BillingManager;

/**
 * Factory exposing the {@link BillingManager} instance.
 */
public abstract class ContextServiceModule implements Factory {

    /**
     * Despite the method name, returns the BillingManager built by provideBillingManager.
     */
    public static BillingManager provideLocalSettingsStore(Context context) {
        return Preconditions.checkNotNullFromProvides(CoreModule.INSTANCE.provideBillingManager(context));
    }
}
