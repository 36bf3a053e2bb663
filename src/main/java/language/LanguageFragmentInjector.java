package language;

import com.android.gui.ui.feature.settings.language.LanguageFragment;

import settings.billing.DashboardController;

/** What the object graph does for a LanguageFragment: Hilt_LanguageFragment casts the graph to it. */
public interface LanguageFragmentInjector {

    void injectLanguageFragment(LanguageFragment languageFragment);

    static void injectController(LanguageFragment instance, DashboardController controller) {
        instance.listener = controller;
    }
}
