package appicon;

import com.android.gui.ui.feature.settings.appicon.AppIconFragment;

import settings.billing.DashboardController;

/**
 * What the activity's fragment component does for {@link AppIconFragment}: Hilt_AppIconFragment casts the
 * component to this type and calls inject; the component fills the fragment's fields through
 * injectController.
 */
public interface AppIconFragmentInjector {

    void inject(AppIconFragment fragment);

    static void injectController(AppIconFragment instance, DashboardController listener) {
        instance.listener = listener;
    }
}
