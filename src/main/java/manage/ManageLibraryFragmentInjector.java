package manage;

import com.android.gui.ui.feature.settings.applibrary.manage.ManageLibraryFragment;

import settings.billing.DashboardController;

/**
 * What the activity's fragment component does for {@link ManageLibraryFragment}: Hilt_ManageLibraryFragment casts the
 * component to this type and calls inject; the component fills the fragment's fields through
 * injectController.
 */
public interface ManageLibraryFragmentInjector {

    void inject(ManageLibraryFragment fragment);

    static void injectController(ManageLibraryFragment instance, DashboardController listener) {
        instance.listener = listener;
    }
}
