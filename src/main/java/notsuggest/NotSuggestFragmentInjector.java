package notsuggest;

import com.android.gui.ui.feature.settings.secure.notsuggest.NotSuggestFragment;

import settings.billing.DashboardController;

/** What the object graph does for a NotSuggestFragment: Hilt_NotSuggestFragment casts the graph to it. */
public interface NotSuggestFragmentInjector {

    void injectNotSuggestFragment(NotSuggestFragment fragment);

    static void injectController(NotSuggestFragment instance, DashboardController controller) {
        instance.listener = controller;
    }
}
