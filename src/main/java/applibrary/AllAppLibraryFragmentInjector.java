package applibrary;

import com.android.gui.ui.feature.settings.applibrary.AllAppLibraryFragment;

import settings.billing.DashboardController;

/**
 * What the activity's fragment component does for {@link AllAppLibraryFragment}: Hilt_AllAppLibraryFragment casts the
 * component to this type and calls inject; the component fills the fragment's fields through
 * injectController.
 */
public interface AllAppLibraryFragmentInjector {

    void inject(AllAppLibraryFragment fragment);

    static void injectController(AllAppLibraryFragment instance, DashboardController listener) {
        instance.listener = listener;
    }
}
