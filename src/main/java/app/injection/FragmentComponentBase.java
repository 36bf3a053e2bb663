/*
 * Bridges Hilt's fragment-component calls to abstract methods that a concrete subclass implements.
 * getHiltInternalFactoryFactory forwards to viewModelBuilder. Four inject overloads, for
 * AllAppLibraryFragment, AppIconDetailFragment, AppIconFragment and ManageLibraryFragment, forward
 * to their injectXxxFragment methods. Nothing in this class calls the other injectXxxFragment
 * methods, and any injector-interface method without a body here must, under Java's rules, be
 * implemented by the concrete subclass.
 */
package app.injection;

import com.android.gui.ui.feature.launcher.customize.CustomizeBottomFragment;
import com.android.gui.ui.feature.launcher.premium.AskPremiumFragment;
import com.android.gui.ui.feature.settings.appicon.AppIconDetailFragment;
import com.android.gui.ui.feature.settings.appicon.AppIconFragment;
import com.android.gui.ui.feature.settings.applibrary.AllAppLibraryFragment;
import com.android.gui.ui.feature.settings.applibrary.hidden.HiddenAppFragment;
import com.android.gui.ui.feature.settings.applibrary.manage.ManageLibraryFragment;
import com.android.gui.ui.feature.settings.choose.ChooseDefaultFragment;
import com.android.gui.ui.feature.settings.dashboard.DashboardFragment;
import com.android.gui.ui.feature.settings.donate.DonateFragment;
import com.android.gui.ui.feature.settings.homescreen.HomeScreenFragment;
import com.android.gui.ui.feature.settings.language.LanguageFragment;
import com.android.gui.ui.feature.settings.secure.app.RequireSecureAppFragment;
import com.android.gui.ui.feature.settings.secure.notsuggest.NotSuggestFragment;
import com.android.gui.ui.feature.settings.wallpaper.OnBoardingWallpaperFragment;
import com.android.gui.ui.feature.settings.wallpaper.SetWallpaperFragment;
import com.android.gui.ui.feature.settings.wallpaper.WallpaperFragment;
import com.android.gui.ui.feature.settings.weather.WeatherFragment;
import com.android.gui.ui.feature.settings.welcome.WelcomeFragment;

import app.homescreen.FragmentInjector;
import app.settings2.DashboardFragmentInjector;
import appicon.AppIconDetailFragmentInjector;
import appicon.AppIconFragmentInjector;
import applibrary.AllAppLibraryFragmentInjector;
import choose.ChooseDefaultFragmentInjector;
import customizeinjection.CustomizeBottomFragmentComponent;
import dagger.hilt.android.components.FragmentComponent;
import donate.DonateFragmentInjector;
import hidden.HiddenAppFragmentInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import language.LanguageFragmentInjector;
import manage.ManageLibraryFragmentInjector;
import notsuggest.NotSuggestFragmentInjector;
import premium.AskPremiumFragmentInjector;
import secure.RequireSecureAppFragmentInjector;
import wallpaper.OnBoardingWallpaperFragmentInjector;
import wallpaper.SetWallpaperFragmentInjector;
import wallpaper.WallpaperFragmentInjector;
import weather.WeatherFragmentInjector;
import welcome.WelcomeFragmentInjector;

/**
 * The fragment component of {@link AppComponent}: the view-model factory the Hilt runtime asks of
 * a fragment's component, and the injectors the fragments' Hilt bases cast it to, each met by the
 * injectXxxFragment AppComponent implements (an injector's {@code inject(fragment)} is handed to it).
 */
public abstract class FragmentComponentBase implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        AllAppLibraryFragmentInjector, AppIconDetailFragmentInjector, AppIconFragmentInjector,
        AskPremiumFragmentInjector, ChooseDefaultFragmentInjector, CustomizeBottomFragmentComponent,
        DashboardFragmentInjector, DonateFragmentInjector, FragmentInjector, HiddenAppFragmentInjector,
        LanguageFragmentInjector, ManageLibraryFragmentInjector, NotSuggestFragmentInjector,
        OnBoardingWallpaperFragmentInjector, RequireSecureAppFragmentInjector,
        SetWallpaperFragmentInjector, WallpaperFragmentInjector, WeatherFragmentInjector,
        WelcomeFragmentInjector {

    /**
     * Supplies the factory Hilt uses to create view models for fragments of this component;
     * getHiltInternalFactoryFactory returns it directly.
     */
    public abstract DefaultViewModelFactories.InternalFactoryFactory viewModelBuilder();

    /**
     * Each injectXxxFragment below takes one fragment type and is left abstract, so the concrete
     * subclass performs that fragment's injection.
     */
    public abstract void injectNotSuggestFragment(NotSuggestFragment fragment);

    public abstract void injectSetWallpaperFragment(SetWallpaperFragment fragment);

    /**
     * Called from inject(AppIconFragment) below.
     */
    public abstract void injectAppIconFragment(AppIconFragment fragment);

    public abstract void injectDonateFragment(DonateFragment fragment);

    /**
     * Called from inject(AllAppLibraryFragment) below.
     */
    public abstract void injectAllAppLibraryFragment(AllAppLibraryFragment fragment);

    public abstract void injectLanguageFragment(LanguageFragment fragment);

    public abstract void injectRequireSecureAppFragment(RequireSecureAppFragment fragment);

    public abstract void injectHiddenAppFragment(HiddenAppFragment fragment);

    public abstract void injectWeatherFragment(WeatherFragment fragment);

    public abstract void injectChooseDefaultFragment(ChooseDefaultFragment fragment);

    /**
     * CustomizeBottomFragment's injector appears as CustomizeBottomFragmentComponent in the
     * implements list; no override in this class forwards to this method.
     */
    public abstract void injectCustomizeBottomFragment(CustomizeBottomFragment fragment);

    /**
     * HomeScreenFragment has an abstract injection method here, but no inject overload in this
     * class forwards to it.
     */
    public abstract void injectHomeScreenFragment(HomeScreenFragment fragment);

    public abstract void injectDashboardFragment(DashboardFragment fragment);

    public abstract void injectWallpaperFragment(WallpaperFragment fragment);

    public abstract void injectAskPremiumFragment(AskPremiumFragment fragment);

    public abstract void injectOnBoardingWallpaperFragment(OnBoardingWallpaperFragment fragment);

    /**
     * Called from inject(AppIconDetailFragment) below.
     */
    public abstract void injectAppIconDetailFragment(AppIconDetailFragment fragment);

    /**
     * Called from inject(ManageLibraryFragment) below.
     */
    public abstract void injectManageLibraryFragment(ManageLibraryFragment fragment);

    public abstract void injectWelcomeFragment(WelcomeFragment fragment);

    /**
     * Required by DefaultViewModelFactories.FragmentEntryPoint; Hilt reads it when a fragment asks
     * for its default view-model factory.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return viewModelBuilder();
    }

    /**
     * Java picks an overload by the argument's static type. Each of these four bodies only
     * forwards, so the injection behaviour lives entirely in the matching abstract method.
     */
    @Override
    public void inject(AllAppLibraryFragment fragment) {
        injectAllAppLibraryFragment(fragment);
    }

    /**
     * AppIconDetailFragment and AppIconFragment are distinct types with separate overloads, so
     * neither injection runs for the other.
     */
    @Override
    public void inject(AppIconDetailFragment fragment) {
        injectAppIconDetailFragment(fragment);
    }

    @Override
    public void inject(AppIconFragment fragment) {
        injectAppIconFragment(fragment);
    }

    /**
     * This is the last of the four bridged overloads; the inject methods for the other fragments
     * are not defined in this class.
     */
    @Override
    public void inject(ManageLibraryFragment fragment) {
        injectManageLibraryFragment(fragment);
    }
}
