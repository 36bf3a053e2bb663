package appicon;

import com.android.gui.ui.feature.settings.appicon.AppIconDetailFragment;

import settings.billing.DashboardController;

/**
 * What the activity's fragment component does for {@link AppIconDetailFragment}: Hilt_AppIconDetailFragment casts the
 * component to this type and calls inject; the component fills the fragment's fields through
 * injectController.
 */
public interface AppIconDetailFragmentInjector {

    void inject(AppIconDetailFragment fragment);

    static void injectController(AppIconDetailFragment instance, DashboardController listener) {
        instance.listener = listener;
    }
}
