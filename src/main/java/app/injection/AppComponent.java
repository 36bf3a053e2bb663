/*
 * Wires the app's dependency graph as nested components: builder() takes an
 * ApplicationContextModule and yields an application component with thirteen memoized bindings,
 * chosen by integer ids in ApplicationProvider. serviceBuilder() then gives an activity-retained
 * component, whose activityBuilder() gives per-activity components that fill fields of Launcher
 * and SettingsActivity and hand out fragment builders. Fragments receive one presenter cached per
 * activity component, or application-level bindings. View models come from ViewModelComponentImpl,
 * which publishes its providers by class name and builds a fresh instance on every get().
 * Providers read their component's provider fields only inside get(), so each component's
 * initialize, run from its constructor, must finish before any get().
 */
package app.injection;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;

import app.ads.AdManager2;

import applibrary.AllAppLibraryFragmentInjector;
import app.drawer2.AppDrawerViewModel;

import appicon.AppIconDetailFragmentInjector;
import appicon.AppIconDetailViewModel;
import appicon.AppIconFragmentInjector;
import appicon.AppIconViewModel;

import billing.BillingManager;

import app.ads2.AdsComponent;
import choose.ChooseDefaultFragmentInjector;

import com.android.gui.MobileApp;
import com.android.gui.data.local.AppDatabase;
import com.android.gui.ui.feature.launcher.customize.CustomizeBottomFragment;
import com.android.gui.ui.feature.launcher.premium.AskPremiumFragment;
import com.android.gui.ui.feature.launcher.weather.WeatherActivity;
import com.android.gui.ui.feature.settings.SettingsActivity;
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
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherInjector;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import settings.billing.BillingSettingsPresenter;
import settings.billing.DashboardController;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ActivityModule_ProvideFragmentActivityFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import app.settings2.DashboardFragmentBinder;
import app.settings2.IoViewModel;

import donate.DonateFragmentInjector;
import donate.DonateViewModel;

import app.weather.WeatherViewModel;

import hidden.HiddenAppFragmentInjector;
import hidden.HiddenAppListViewModel;

import app.homescreen.FragmentFieldSetter;
import app.homescreen.IoAwareContext;

import java.util.Map;
import java.util.Set;

import language.LanguageFragmentInjector;
import language.LanguageViewModel;

import launcher.LauncherViewModel;

import manage.ManageLibraryFragmentInjector;
import manage.ManageLibraryViewModel;

import app.di.RemoteConfigReaderModule;
import app.di.ShortcutDaoModule;
import app.di.ContextServiceModule;
import app.di.CategoryDaoModule;
import app.di.DatabaseModule;
import app.di.DispatcherModule;
import app.di.FolderDaoModule;
import app.di.SettingsDaoModule;
import app.di.HistoryDaoModule;
import app.di.ItemDaoModule;
import app.di.RemoteConfigModule;
import app.di.SourceRepositoryModule;
import app.di.SourceUseCaseModule;
import app.di.WidgetDaoModule;

import app.suggest.apps.AppSuggestionsModel;
import notsuggest.NotSuggestFragmentInjector;

import premium.AskPremiumFragmentInjector;
import premium.PremiumViewModel;

import remote.RemoteSource;

import repository.AppLibraryRepository;
import repository.CategoryDao;
import repository.FolderDao;
import repository.GroupLibraryRepository;
import repository.HistoryDao;
import repository.WidgetDao;

import app.hidden.HiddenAppsViewModel;
import secure.RequireSecureAppFragmentInjector;

import settings.SettingsActivityInjector;
import wallpaper.WallpaperViewModel;

import usecase.SourceUseCase;

import wallpaper.OnBoardingWallpaperFragmentInjector;
import wallpaper.OnBoardingWallpaperViewModel;
import wallpaper.SetWallpaperViewModel;
import wallpaper.WallpaperFragmentInjector;

import weather.WeatherFragmentInjector;
import weather.WeatherSettingsViewModel;

import welcome.WelcomeFragmentInjector;

/**
 * Holds only the static builder(). Every component type is a private nested class reached from the
 * object it returns.
 */
public abstract class AppComponent {

    /**
     * Returns a new, empty builder on each call. applicationContextModule(...) must be called on
     * it before build().
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {

        private ApplicationContextModule applicationContextModule;

        private AppComponentBuilder() {
        }

        /**
         * Dagger's checkNotNull throws NullPointerException on a null module. A second call
         * replaces the module stored by the first.
         */
        public AppComponentBuilder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Each call creates a separate AppComponentImpl, so two builds give two graphs whose
         * memoized bindings are not shared.
         */
        public ApplicationComponentBase build() {
            // Throws IllegalStateException naming ApplicationContextModule when the setter was
            // never called.
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new AppComponentImpl(applicationContextModule);
        }
    }

    /**
     * Application-level component: it owns the memoized bindings that every narrower component and
     * provider below reads through its component reference.
     */
    private static final class AppComponentImpl extends ApplicationComponentBase {

        /**
         * Instance field initializers run before the constructor body, so self is already set when
         * initialize hands it to each ApplicationProvider.
         */
        private final AppComponentImpl self = this;
        /**
         * Source of the Context for every case that calls provideContext, through getAppModule.
         */
        private final ApplicationContextModule appModule;
        /**
         * Wraps id 0, the result of ContextServiceModule.provideLocalSettingsStore. Callers cast
         * it to BillingManager in injectApp, injectLauncher, injectSettings and
         * injectAskPremiumFragmentMembers.
         */
        private Provider billingManagerProvider;
        /**
         * Wraps id 2. It is read by id 1 and by view model cases 3, 4, 9, 10, 15 and 17, which all
         * receive the same cached instance.
         */
        private Provider remoteConfigProvider;
        /**
         * Wraps id 1, the reader from RemoteConfigReaderModule, built from the cached remote
         * config. Callers cast it to AdManager2.
         */
        private Provider adManagerProvider;
        /**
         * Wraps id 4. Ids 3, 5, 6, 7, 10, 11 and 12 each take their DAO from this one cached
         * database, so they all share a single instance.
         */
        private Provider appDatabaseProvider;
        /**
         * Wraps id 3, the result of ShortcutDaoModule.provideShortcutDao. View model cases cast it
         * to AppLibraryRepository.
         */
        private Provider repositoryProvider;
        /**
         * Wraps id 5, the result of SettingsDaoModule.provideSettingsDao. View model cases cast it
         * to GroupLibraryRepository.
         */
        private Provider groupLibraryRepositoryProvider;
        /**
         * Wraps id 6. View model cases 0, 2, 7, 10 and 14 all receive this same HistoryDao.
         */
        private Provider historyDaoProvider;
        private Provider itemDaoProvider;
        /**
         * Wraps id 9. Its only shown reader is id 8 below.
         */
        private Provider remoteSourceProvider;
        /**
         * Wraps id 8, which is built from the cached RemoteSource of id 9 and read by view model
         * cases 10 and 17.
         */
        private Provider sourceUseCaseProvider;
        private Provider folderDaoProvider;
        private Provider categoryDaoProvider;
        private Provider widgetDaoProvider;


        /**
         * Stores the module before calling initialize, because cases that need a Context read
         * appModule when they run.
         */
        private AppComponentImpl(ApplicationContextModule appModule) {

            this.appModule = appModule;
            initialize(appModule);
        }

        /**
         * Gives the static nested provider classes the module of a given component, so each case
         * can pass it to ApplicationContextModule_ProvideContextFactory.provideContext.
         */
        @SuppressWarnings("unchecked")
        private static ApplicationContextModule getAppModule(AppComponentImpl appComponent){
            return appComponent.appModule;
        }

        /**
         * Each id is wrapped in Dagger's DoubleCheck, which runs the wrapped get() once and
         * returns the cached result on every later call. Ids are not assigned in field order;
         * adManagerProvider takes id 1 but is set third. That order is harmless, because no case
         * reads another field until get() runs.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize(final ApplicationContextModule appModule) {

            this.billingManagerProvider = DoubleCheck.provider(new ApplicationProvider(self, 0));
            this.remoteConfigProvider = DoubleCheck.provider(new ApplicationProvider(self, 2));
            this.adManagerProvider = DoubleCheck.provider(new ApplicationProvider(self, 1));
            this.appDatabaseProvider = DoubleCheck.provider(new ApplicationProvider(self, 4));
            this.repositoryProvider = DoubleCheck.provider(new ApplicationProvider(self, 3));
            this.groupLibraryRepositoryProvider = DoubleCheck.provider(new ApplicationProvider(self, 5));
            this.historyDaoProvider = DoubleCheck.provider(new ApplicationProvider(self, 6));
            this.itemDaoProvider = DoubleCheck.provider(new ApplicationProvider(self, 7));
            this.remoteSourceProvider = DoubleCheck.provider(new ApplicationProvider(self, 9));
            this.sourceUseCaseProvider = DoubleCheck.provider(new ApplicationProvider(self, 8));
            this.folderDaoProvider = DoubleCheck.provider(new ApplicationProvider(self, 10));
            this.categoryDaoProvider = DoubleCheck.provider(new ApplicationProvider(self, 11));
            this.widgetDaoProvider = DoubleCheck.provider(new ApplicationProvider(self, 12));
        }


        /**
         * Called with the application object; it fills the MobileApp's field through injectApp.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void inject(MobileApp mobileApp) {
            injectApp(mobileApp);
        }

        /**
         * This component reports no injection types; ImmutableSet.of() returns an empty immutable
         * set.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Set injectionTypes() {
            return ImmutableSet.of();
        }

        /**
         * Returns a new builder tied to this component on each call. savedStateHandleHolder(...)
         * must be set before its build().
         */
        @SuppressWarnings("unchecked")
        @Override
        public ActivityRetainedComponentBuilder serviceBuilder(){
            return  new ServiceComponentBuilder(self);
        }

        /**
         * The first call creates the id 0 binding; any later injection reuses the cached one.
         * Callers ignore the returned instance.
         */
        @CanIgnoreReturnValue
        private MobileApp injectApp(MobileApp instance) {
            MobileAppInjector.injectBillingManager(instance, (BillingManager) billingManagerProvider.get());
            return instance;
        }

        /**
         * One provider class serves all thirteen application bindings, with the case chosen by
         * providerId. An unwrapped instance rebuilds its binding on every get(); only the
         * DoubleCheck wrappers set up in initialize make each id build once.
         */
        private static final class ApplicationProvider implements Provider {

            private final AppComponentImpl component;
            private final int providerId;

            ApplicationProvider(AppComponentImpl component, int providerId) {
                this.component = component;
                this.providerId = providerId;
            }

            // Creates the application-wide binding selected by providerId.
            @Override
            public Object get() {
                // Example: the first adManagerProvider.get() reaches case 1, which calls
                // remoteConfigProvider.get() and so runs case 2 before building the reader. A
                // later adManagerProvider.get() returns the cached reader and runs neither case
                // again.
                switch (providerId) {
                    case 0:
                        return ContextServiceModule.provideLocalSettingsStore(
                                ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)));
                    case 1:
                        // Takes the remote config through its memoized provider rather than
                        // calling provideRemoteConfig directly, so the reader and the view models
                        // share one remote config.
                        return RemoteConfigReaderModule.provideRemoteConfigReader((FirebaseRemoteConfig) component.remoteConfigProvider.get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)));
                    case 2:
                        return RemoteConfigModule.provideRemoteConfig();
                    case 3:
                        // Arguments are evaluated left to right, so the Context is obtained first.
                        // The first time this case runs it also builds the database through case
                        // 4.
                        return ShortcutDaoModule.provideShortcutDao(
                                ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                (AppDatabase) component.appDatabaseProvider.get());
                    case 4:
                        // Runs at most once per component, because appDatabaseProvider wraps it in
                        // DoubleCheck. Every DAO case goes through that provider.
                        return DatabaseModule.provideDatabase(
                                ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)));
                    case 5:
                        return SettingsDaoModule.provideSettingsDao(
                                (AppDatabase) component.appDatabaseProvider.get());
                    case 6:
                        return HistoryDaoModule.provideHistoryDao((AppDatabase) component.appDatabaseProvider.get());
                    case 7:
                        return ItemDaoModule.provideItemDao((AppDatabase) component.appDatabaseProvider.get());
                    case 8:
                        // Builds the use case from whatever RemoteSource id 9 has cached, creating
                        // that source on first use.
                        return SourceUseCaseModule.provideSourceUseCase((RemoteSource) component.remoteSourceProvider.get());
                    case 9:
                        return SourceRepositoryModule.provideSourceRepository();
                    case 10:
                        return FolderDaoModule.provideFolderDao((AppDatabase) component.appDatabaseProvider.get());
                    case 11:
                        return CategoryDaoModule.provideCategoryDao((AppDatabase) component.appDatabaseProvider.get());
                    case 12:
                        return WidgetDaoModule.provideWidgetDao((AppDatabase) component.appDatabaseProvider.get());
                    default:
                        // Reached only for ids outside 0 to 12; initialize passes no such id.
                        throw new AssertionError(providerId);
                }
            }
        }

        /**
         * Builds the activity-retained component, reached through serviceBuilder(). It requires a
         * SavedStateHandleHolder before build().
         */
        private static final class ServiceComponentBuilder implements ActivityRetainedComponentBuilder {
            /**
             * Stays null until savedStateHandleHolder(...) is called; build() checks it.
             */
            @SuppressWarnings("NotNullFieldNotInitialized")
            private SavedStateHandleHolder serviceModule;
            private final AppComponentImpl component;

            ServiceComponentBuilder(AppComponentImpl component) {
                this.component = component;
            }

            @SuppressWarnings("unchecked")
            @Override
            public ServiceComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder){
                this.serviceModule = Preconditions.checkNotNull(savedStateHandleHolder);
                return this;
            }

            @Override
            public ServiceComponentBase build() {

                // Throws IllegalStateException when the holder was never set. Each successful
                // build makes a new ServiceComponentImpl sharing the same application component.
                Preconditions.checkBuilderRequirement(serviceModule, SavedStateHandleHolder.class);
                return new ServiceComponentImpl(component, serviceModule);
            }
        }

        /**
         * Activity-retained component: it owns one ActivityRetainedLifecycle and creates the
         * builders for activity components. Those builders, and the view model builders made
         * beneath them, all keep this instance.
         */
        private static final class ServiceComponentImpl extends ServiceComponentBase {

            private final AppComponentImpl component;
            /**
             * Set by a field initializer before the constructor body runs, so it is ready when
             * initialize and activityBuilder pass it on.
             */
            private final ServiceComponentImpl self = this;
            /**
             * Wraps ServiceProvider id 0 in DoubleCheck, so this component hands out a single
             * lifecycle object.
             */
            @SuppressWarnings("unchecked")
            private Provider serviceProvider;

            private ServiceComponentImpl(AppComponentImpl component, SavedStateHandleHolder savedStateHandleHolder) {

                this.component = component;
                initialize(savedStateHandleHolder);
            }


            @SuppressWarnings({"unchecked", "rawtypes"})
            private void initialize(final SavedStateHandleHolder savedStateHandleHolder) {

                // Id 0 is the only id ServiceProvider accepts.
                this.serviceProvider = DoubleCheck.provider(new ServiceProvider(component, self, 0));
            }

            /**
             * Returns the same cached lifecycle on every call for this component instance.
             */
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public ActivityRetainedLifecycle activityRetainedComponent() {
                return (ActivityRetainedLifecycle) serviceProvider.get();
            }


            /**
             * Returns a new builder on each call. All activity components built from it share this
             * service component and the application component.
             */
            @SuppressWarnings("unchecked")
            @Override
            public ActivityComponentBuilder activityBuilder() {
                return new ActivityComponentBuilderImpl(component, self);
            }

            /**
             * Supplies this component's single binding. providerId must be 0.
             */
            private static final class ServiceProvider implements Provider {

                private final AppComponentImpl component;
                private final ServiceComponentImpl serviceComponent;
                private final int providerId;

                ServiceProvider(AppComponentImpl component, ServiceComponentImpl serviceComponent, int providerId) {
                    this.component = component;
                    this.serviceComponent = serviceComponent;
                    this.providerId = providerId;
                }


                @SuppressWarnings("unchecked")
                @Override
                public Object get() {
                    // Any other id throws AssertionError carrying the id.
                    if (providerId == 0)
                        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                                .provideActivityRetainedLifecycle();
                    else
                        throw new AssertionError(providerId);
                }
            }

        }


        /**
         * Collects the two required inputs for a view model component. lifecycleOwner holds the
         * application component and savedStateRegistry holds the activity-retained component,
         * whatever their names suggest.
         */
        private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {

            /**
             * The application component that view model cases read their shared bindings from.
             */
            private final AppComponentImpl lifecycleOwner;
            /**
             * The activity-retained component; it is passed through to every ViewModelProvider.
             */
            private final ServiceComponentImpl savedStateRegistry;
            /**
             * Null until savedStateHandle(...) is called; build() rejects the missing value.
             */
            @SuppressWarnings("NotNullFieldNotInitialized")
            private SavedStateHandle savedStateHandle;
            /**
             * Holds the ViewModelLifecycle despite its name; set by viewModelLifecycle(...).
             */
            @SuppressWarnings("NotNullFieldNotInitialized")
            private ViewModelLifecycle activityRetainedComponent;

            ViewModelComponentBuilderImpl(AppComponentImpl component, ServiceComponentImpl serviceComponent) {
                this.lifecycleOwner = component;
                this.savedStateRegistry = serviceComponent;
            }

            @SuppressWarnings("unchecked")
            @Override
            public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle savedStateHandle){
                this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
                return this;
            }

            @SuppressWarnings("unchecked")
            @Override
            public ViewModelComponentBuilderImpl viewModelLifecycle(ViewModelLifecycle activityRetainedComponent){
                this.activityRetainedComponent = Preconditions.checkNotNull(activityRetainedComponent);
                return this;
            }

            @SuppressWarnings("unchecked")
            @Override
            public ViewModelComponentBase build(){

                Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
                Preconditions.checkBuilderRequirement(activityRetainedComponent, ViewModelLifecycle.class);
                // Creates a new view model component on each build. The stored values are passed
                // in their declared order: application component, activity-retained component,
                // handle, lifecycle.
                return new ViewModelComponentImpl(lifecycleOwner, savedStateRegistry, savedStateHandle, activityRetainedComponent);
            }
        }


        /**
         * View model component: its providers are not wrapped in DoubleCheck, so each get()
         * constructs a new view model. The repositories, DAOs and remote config that view model
         * receives are the cached application-level instances.
         */
        private static final class ViewModelComponentImpl extends ViewModelComponentBase {

            /**
             * Passed to every ViewModelProvider so the cases can reach the application providers
             * and the module.
             */
            private final AppComponentImpl component;
            private final ServiceComponentImpl activityRetainedComponent;
            private final ViewModelComponentImpl self = this;
            /**
             * Id 0; builds AppDrawerViewModel and is published under that class's name.
             */
            @SuppressWarnings("unchecked")
            private Provider allAppLibraryViewModel;
            @SuppressWarnings("unchecked")
            private Provider appIconDetailViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider appIconViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider premiumViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider adsComponentProvider;
            @SuppressWarnings("unchecked")
            private Provider ioViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider donateViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider hiddenAppViewModel;
            /**
             * Id 8; builds IoAwareContext and is published under that class's name.
             */
            @SuppressWarnings("unchecked")
            private Provider homeScreenSettingsViewModel;
            @SuppressWarnings("unchecked")
            private Provider languageSettingsViewModel;
            @SuppressWarnings("unchecked")
            private Provider launcherViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider manageLibraryViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider appSuggestionsModelProvider;
            @SuppressWarnings("unchecked")
            private Provider onboardingWallpaperViewModel;
            @SuppressWarnings("unchecked")
            private Provider hiddenAppsViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider wallpaperViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider setWallpaperViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider weatherViewModelProvider;
            @SuppressWarnings("unchecked")
            private Provider weatherSettingsViewModelProvider;

            /**
             * The last parameter is the ViewModelLifecycle from the builder; both values go
             * straight to initialize.
             */
            private ViewModelComponentImpl(AppComponentImpl component, ServiceComponentImpl activityRetainedComponent,
                    SavedStateHandle savedStateHandle, ViewModelLifecycle savedStateRegistryOwner) {

                this.component = component;
                this.activityRetainedComponent = activityRetainedComponent;
                initialize(savedStateHandle, savedStateRegistryOwner);
            }


            /**
             * Runs once from the constructor, and after it every provider field is non-null.
             * viewModels() depends on that, since ImmutableMap's builder throws
             * NullPointerException on a null value.
             */
            @SuppressWarnings({"unchecked", "rawtypes"})
            private void initialize(final SavedStateHandle savedStateHandle,
                                    final ViewModelLifecycle savedStateRegistryOwner) {

                // Ids 0 to 18 map one-to-one onto the cases in ViewModelProvider.get(). The field
                // a provider is stored in decides the key it is published under in viewModels(),
                // so moving an id to another field changes the class that key creates. Example:
                // premiumViewModelProvider holds id 3, which builds PremiumViewModel, and is published
                // under PremiumViewModel's class name.
                this.allAppLibraryViewModel = new ViewModelProvider(component, activityRetainedComponent, self, 0);
                this.appIconDetailViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 1);
                this.appIconViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 2);
                this.premiumViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 3);
                this.adsComponentProvider = new ViewModelProvider(component, activityRetainedComponent, self, 4);
                this.ioViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 5);
                this.donateViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 6);
                this.hiddenAppViewModel = new ViewModelProvider(component, activityRetainedComponent, self, 7);
                this.homeScreenSettingsViewModel = new ViewModelProvider(component, activityRetainedComponent, self, 8);
                this.languageSettingsViewModel = new ViewModelProvider(component, activityRetainedComponent, self, 9);
                this.launcherViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 10);
                this.manageLibraryViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 11);
                this.appSuggestionsModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 12);
                this.onboardingWallpaperViewModel = new ViewModelProvider(component, activityRetainedComponent, self, 13);
                this.hiddenAppsViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 14);
                this.wallpaperViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 15);
                this.setWallpaperViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 16);
                this.weatherViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self, 17);
                this.weatherSettingsViewModelProvider = new ViewModelProvider(component, activityRetainedComponent, self,18);
            }


            /**
             * The values are the providers themselves, so building the map constructs no view
             * model. A view model is created only when a caller invokes get() on the provider
             * under its key.
             */
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public Map viewModels(){

                // Keys are class-name strings. Each value is the provider whose case builds the
                // class its key names, and the 19 entries cover ids 0 to 18. ImmutableMap's build()
                // throws IllegalArgumentException on a duplicate key, so two entries with one
                // className fail on every call. A new map is built on each call.
                return ImmutableMap.<String, Object>builderWithExpectedSize(19)
                        .put(AppDrawerViewModel.class.getName(), allAppLibraryViewModel)
                        .put(AppIconDetailViewModel.class.getName(), appIconDetailViewModelProvider)
                        .put(AppIconViewModel.class.getName(), appIconViewModelProvider)
                        .put(PremiumViewModel.class.getName(), premiumViewModelProvider)
                        .put(AdsComponent.class.getName(), adsComponentProvider)
                        .put(IoViewModel.class.getName(), ioViewModelProvider)
                        .put(DonateViewModel.class.getName(), donateViewModelProvider)
                        .put(HiddenAppListViewModel.class.getName(), hiddenAppViewModel)
                        .put(IoAwareContext.class.getName(), homeScreenSettingsViewModel)
                        .put(LanguageViewModel.class.getName(), languageSettingsViewModel)
                        .put(LauncherViewModel.class.getName(), launcherViewModelProvider)
                        .put(ManageLibraryViewModel.class.getName(), manageLibraryViewModelProvider)
                        .put(AppSuggestionsModel.class.getName(), appSuggestionsModelProvider)
                        .put(OnBoardingWallpaperViewModel.class.getName(), onboardingWallpaperViewModel)
                        .put(HiddenAppsViewModel.class.getName(), hiddenAppsViewModelProvider)
                        .put(WallpaperViewModel.class.getName(), wallpaperViewModelProvider)
                        .put(SetWallpaperViewModel.class.getName(), setWallpaperViewModelProvider)
                        .put(WeatherViewModel.class.getName(), weatherViewModelProvider)
                        .put(WeatherSettingsViewModel.class.getName(), weatherSettingsViewModelProvider)
                        .build();
            }

            /**
             * Returns an empty immutable map; this component publishes nothing here.
             */
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public Map emptyViewModels(){
                return ImmutableMap.of();
            }

            /**
             * One provider class serves all nineteen view models, selected by providerId. It keeps
             * the application component so each case can read the memoized bindings and the
             * module's Context.
             */
            private static final class ViewModelProvider implements Provider {

                private final AppComponentImpl component;
                private final ServiceComponentImpl activityRetainedComponent;
                private final ViewModelComponentImpl viewModelComponent;
                private final int providerId;

                ViewModelProvider(AppComponentImpl component, ServiceComponentImpl activityRetainedComponent,
                                  ViewModelComponentImpl viewModelComponent, int providerId) {
                    this.component = component;
                    this.activityRetainedComponent = activityRetainedComponent;
                    this.viewModelComponent = viewModelComponent;
                    this.providerId = providerId;
                }


                @SuppressWarnings("unchecked")
                @Override
                public Object get() {
                    // Each call runs the full case, so two calls with the same id return two
                    // distinct view models. Only the application-level arguments come back cached.
                    switch (providerId) {
                        case 0:
                            // Receives id 3 as the AppLibraryRepository, id 5 as the
                            // GroupLibraryRepository and id 6 as the HistoryDao, so the first
                            // construction may also build the database.
                            return new AppDrawerViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(), (AppLibraryRepository) component.repositoryProvider.get(),
                                    (GroupLibraryRepository)component.groupLibraryRepositoryProvider.get(), (HistoryDao)component.historyDaoProvider.get());

                        // Needs only the Context, so constructing it resolves no application
                        // binding.
                        case 1:
                            return new AppIconDetailViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)));

                        case 2:
                            return new AppIconViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (HistoryDao) component.historyDaoProvider.get());

                        // Case 3 and case 4 pass identical argument lists but construct different
                        // classes. Their keys in viewModels() must therefore stay distinct.
                        case 3:
                            return new PremiumViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (FirebaseRemoteConfig)component.remoteConfigProvider.get(), (AdManager2) component.adManagerProvider.get());

                        case 4:
                            return new AdsComponent(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (FirebaseRemoteConfig)component.remoteConfigProvider.get(), (AdManager2) component.adManagerProvider.get());

                        case 5:
                            return new IoViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher());

                        // The only view model built without a Context.
                        case 6:
                            return new DonateViewModel(DispatcherModule.provideDispatcher());

                        case 7:
                            // The hidden apps are the stored apps of secure mode 1. The ItemDao (id 7,
                            // table app_hidden) has no queries.
                            return new HiddenAppListViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (HistoryDao) component.historyDaoProvider.get());

                        case 8:
                            return new IoAwareContext(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher());

                        case 9:
                            return new LanguageViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (FirebaseRemoteConfig)component.remoteConfigProvider.get(), (AdManager2) component.adManagerProvider.get());

                        // On first use in a process, the arguments resolve ids 8, 3, 5, 10, 6, 11,
                        // 12, 2 and 1 in that order, left to right. Id 3 builds the database
                        // through id 4, and id 1 reuses the remote config that id 2 has just
                        // cached. A second LauncherViewModel creates only itself.
                        case 10:
                            return new LauncherViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (SourceUseCase) component.sourceUseCaseProvider.get(),
                                    (AppLibraryRepository)component.repositoryProvider.get(),
                                    (GroupLibraryRepository)component.groupLibraryRepositoryProvider.get(),
                                    (FolderDao)component.folderDaoProvider.get(),
                                    (HistoryDao)component.historyDaoProvider.get(),
                                    (CategoryDao)component.categoryDaoProvider.get(),
                                    (WidgetDao)component.widgetDaoProvider.get(),
                                    (FirebaseRemoteConfig)component.remoteConfigProvider.get(),
                                    (AdManager2) component.adManagerProvider.get());

                        case 11:
                            return new ManageLibraryViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (AppLibraryRepository) component.repositoryProvider.get(),
                                    (GroupLibraryRepository) component.groupLibraryRepositoryProvider.get());

                        // Takes the widget DAO (id 12) before the category DAO (id 11), both from
                        // the shared database.
                        case 12:
                            return new AppSuggestionsModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (WidgetDao) component.widgetDaoProvider.get(),
                                    (CategoryDao)component.categoryDaoProvider.get());

                        case 13:
                            return new OnBoardingWallpaperViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher());

                        case 14:
                            return new HiddenAppsViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (HistoryDao) component.historyDaoProvider.get());

                        // Shares repositories, remote config and reader with LauncherViewModel,
                        // because all come from the same memoized providers.
                        case 15:
                            return new WallpaperViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (AppLibraryRepository) component.repositoryProvider.get(),
                                    (GroupLibraryRepository)component.groupLibraryRepositoryProvider.get(),
                                    (FirebaseRemoteConfig)component.remoteConfigProvider.get(),
                                    (AdManager2) component.adManagerProvider.get());

                        case 16:
                            return new SetWallpaperViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher());

                        case 17:
                            // Resolving the SourceUseCase (id 8) also creates the RemoteSource (id 9).
                            return new WeatherViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher(),
                                    (SourceUseCase) component.sourceUseCaseProvider.get(),
                                    (FirebaseRemoteConfig)component.remoteConfigProvider.get(),
                                    (AdManager2) component.adManagerProvider.get());
                        case 18:
                            // Needs only the Context and a dispatcher; no application binding is
                            // read.
                            return new WeatherSettingsViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(getAppModule(component)),
                                    DispatcherModule.provideDispatcher());

                        default:
                            // Reached only for ids outside 0 to 18; initialize assigns none of
                            // those.
                            throw new AssertionError(providerId);
                    }
                }
            }

        }

        /**
         * Per-activity component: it fills Launcher and SettingsActivity, builds view model
         * factories and fragment components, and caches one presenter for every fragment under
         * this activity.
         */
        private static final class ActivityComponentImpl extends ActivityComponentBase {

            private final AppComponentImpl component;
            private final ServiceComponentImpl serviceComponent;
            private final ActivityComponentImpl self = this;
            /**
             * Never null, because ActivityComponentBuilderImpl.build() refuses to run without an
             * activity.
             */
            private final Activity activity;
            /**
             * Holds id 1, the activity returned as a FragmentActivity, whatever the field name
             * suggests.
             */
            @SuppressWarnings("unchecked")
            private Provider activityRetainedLifecycle;
            /**
             * Holds id 0, the BillingSettingsPresenter. DoubleCheck makes it one instance per
             * activity component, and every fragment injector below receives it cast to
             * DashboardController.
             */
            @SuppressWarnings("unchecked")
            private Provider activityProvider;

            private ActivityComponentImpl(AppComponentImpl component, ServiceComponentImpl serviceComponent,
                                          Activity activity) {

                this.component = component;
                this.serviceComponent = serviceComponent;
                this.activity = activity;
                initialize(activity);
            }

            /**
             * Id 1 is wrapped before id 0, but the order does not matter, because case 0 reads
             * activityRetainedLifecycle only when get() runs.
             */
            @SuppressWarnings({"unchecked", "rawtypes"})
            private void initialize(final Activity activity) {

                // SingleCheck caches the result but may call get() more than once if threads race
                // on first use. Case 1 returns the same activity each time, so that is harmless.
                this.activityRetainedLifecycle = SingleCheck.provider(new ActivityProvider(component, serviceComponent, self, 1));
                this.activityProvider = DoubleCheck.provider(new ActivityProvider(component, serviceComponent, self, 0));
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private Launcher injectLauncher(Launcher instance) {

                // Uses the application-level bindings, so every Launcher and SettingsActivity
                // shares the same id 0 instance.
                LauncherInjector.injectBillingManager(instance, (BillingManager) component.billingManagerProvider.get());
                // The first time this runs, the id 1 reader is built, and with it the id 2 remote
                // config.
                LauncherInjector.injectAdManager(instance, (AdManager2) component.adManagerProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private SettingsActivity injectSettings(SettingsActivity instance){

                SettingsActivityInjector.injectBillingManager(instance, (BillingManager) component.billingManagerProvider.get());
                return instance;
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public DefaultViewModelFactories.InternalFactoryFactory injectionMap() {

                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(providers(),
                        new ViewModelComponentBuilderImpl(component, serviceComponent));
            }

            @Override
            public ViewModelComponentBuilder getViewModelComponentBuilder() {
                // Returns a new builder on each call. The caller must supply a SavedStateHandle
                // and a ViewModelLifecycle before build().
                return new ViewModelComponentBuilderImpl(component, serviceComponent);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onWeather(WeatherActivity weatherActivity) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void launch(Launcher launcher) {
                injectLauncher(launcher);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void openSettings(SettingsActivity settingsActivity) {
                injectSettings(settingsActivity);
            }

            @SuppressWarnings("unchecked")
            @Override
            public FragmentComponentBuilder fragmentBuilder() {
                return new FragmentComponentBuilderImpl(component, serviceComponent, self);
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public Set providers(){

                // Lists the same 19 classes, in the same order, as viewModels() in
                // ViewModelComponentImpl. Keep the two in step when a view model is added or
                // removed: a class missing here is not built by the graph.
                return ImmutableSet.<String>builderWithExpectedSize(19)
                        .add(AppDrawerViewModel.class.getName())
                        .add(AppIconDetailViewModel.class.getName())
                        .add(AppIconViewModel.class.getName())
                        .add(PremiumViewModel.class.getName())
                        .add(AdsComponent.class.getName())
                        .add(IoViewModel.class.getName())
                        .add(DonateViewModel.class.getName())
                        .add(HiddenAppListViewModel.class.getName())
                        .add(IoAwareContext.class.getName())
                        .add(LanguageViewModel.class.getName())
                        .add(LauncherViewModel.class.getName())
                        .add(ManageLibraryViewModel.class.getName())
                        .add(AppSuggestionsModel.class.getName())
                        .add(OnBoardingWallpaperViewModel.class.getName())
                        .add(HiddenAppsViewModel.class.getName())
                        .add(WallpaperViewModel.class.getName())
                        .add(SetWallpaperViewModel.class.getName())
                        .add(WeatherViewModel.class.getName())
                        .add(WeatherSettingsViewModel.class.getName())
                        .build();
            }

            /**
             * Supplies the two per-activity bindings: id 0 builds the presenter and id 1 returns
             * the activity.
             */
            private static final class ActivityProvider implements Provider {

                private final AppComponentImpl component;
                private final ServiceComponentImpl serviceComponent;
                private final ActivityComponentImpl activityComponent;
                private final int providerId;

                ActivityProvider(AppComponentImpl component, ServiceComponentImpl serviceComponent,
                                 ActivityComponentImpl activityComponent, int providerId) {

                    this.component = component;
                    this.serviceComponent = serviceComponent;
                    this.activityComponent = activityComponent;
                    this.providerId = providerId;
                }

                @SuppressWarnings("unchecked")
                @Override
                public Object get() {

                    // Example: the first activityProvider.get() runs case 0, which calls
                    // activityRetainedLifecycle.get(). That runs case 1, which hands the stored
                    // activity to provideFragmentActivity, and the result becomes the presenter's
                    // constructor argument.
                    switch (providerId) {

                        case 0:
                            // The cast needs the activity to be a FragmentActivity. The presenter
                            // built here is the object every fragment injector later casts to
                            // DashboardController.
                            return new BillingSettingsPresenter((FragmentActivity) activityComponent.activityRetainedLifecycle.get());
                        case 1:
                            // Reads the activity through getActivity, so it needs the component's
                            // constructor to have stored the activity first.
                            return ActivityModule_ProvideFragmentActivityFactory.provideFragmentActivity(getActivity(activityComponent));
                        default:
                            throw new AssertionError(providerId);
                    }
                }
            }

        }

        /**
         * Builds an activity component for one Activity, which must be set before build().
         */
        private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {

            private final AppComponentImpl component;
            private final ServiceComponentImpl serviceComponent;
            @SuppressWarnings("NotNullFieldNotInitialized")
            private Activity activity;

            ActivityComponentBuilderImpl(AppComponentImpl component, ServiceComponentImpl serviceComponent) {

                this.component = component;
                this.serviceComponent = serviceComponent;
            }

            @SuppressWarnings("unchecked")
            @Override
            public ActivityComponentBuilderImpl activity(Activity activity){
                this.activity = Preconditions.checkNotNull(activity);
                return this;
            }

            @SuppressWarnings("unchecked")
            @Override
            public ActivityComponentBase build(){

                // Throws IllegalStateException when no activity was set. Each successful build
                // creates a new component with its own presenter cache.
                Preconditions.checkBuilderRequirement(activity, Activity.class);
                return new ActivityComponentImpl(component, serviceComponent, activity);
            }
        }

        /**
         * Lets the static ActivityProvider read a component's activity in case 1.
         */
        private static Activity getActivity(ActivityComponentImpl activityComponent) {
            return activityComponent.activity;
        }

        /**
         * Per-fragment component: most inject methods write the presenter cached by its activity
         * component into a fragment, and viewModelBuilder() delegates view model creation to that
         * same activity component.
         */
        private static final class FragmentComponentImpl extends FragmentComponentBase {

            private final AppComponentImpl component;
            private final ServiceComponentImpl serviceComponent;
            private final ActivityComponentImpl activityComponent;
            private final FragmentComponentImpl self = this;

            private FragmentComponentImpl(AppComponentImpl component, ServiceComponentImpl serviceComponent,
                                          ActivityComponentImpl activityComponent, Fragment fragment) {

                this.component = component;
                this.serviceComponent = serviceComponent;
                this.activityComponent = activityComponent;

            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private DonateFragment injectDonateFragmentMembers(DonateFragment instance) {

                DonateFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }



            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private HiddenAppFragment injectHiddenAppFragmentMembers(HiddenAppFragment instance) {

                HiddenAppFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                // Two fragments under one activity receive the identical presenter instance, since
                // activityProvider memoizes case 0.
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private HomeScreenFragment injectHomeScreenFragmentMembers(HomeScreenFragment instance) {

                FragmentFieldSetter.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private LanguageFragment injectLanguageFragmentMembers(LanguageFragment instance) {

                LanguageFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @SuppressWarnings("unchecked")
            private ManageLibraryFragment injectManageLibraryFragmentMembers(ManageLibraryFragment instance) {

                ManageLibraryFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private NotSuggestFragment injectNotSuggestFragmentMembers(NotSuggestFragment instance) {

                NotSuggestFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private OnBoardingWallpaperFragment injectOnBoardingWallpaperFragmentMembers(OnBoardingWallpaperFragment instance) {

                OnBoardingWallpaperFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private RequireSecureAppFragment injectRequireSecureAppFragmentMembers(RequireSecureAppFragment instance) {

                RequireSecureAppFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private WallpaperFragment injectWallpaperFragmentMembers(WallpaperFragment instance) {

                WallpaperFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private WeatherFragment injectWeatherFragmentMembers(WeatherFragment instance) {

                WeatherFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private WelcomeFragment injectWelcomeFragmentMembers(WelcomeFragment instance) {

                WelcomeFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private AllAppLibraryFragment injectAllAppLibraryFragmentMembers(AllAppLibraryFragment instance) {

                AllAppLibraryFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private AppIconDetailFragment injectAppIconDetailFragmentMembers(AppIconDetailFragment instance) {

                AppIconDetailFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private AppIconFragment injectAppIconFragmentMembers(AppIconFragment instance) {

                AppIconFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private AskPremiumFragment injectAskPremiumFragmentMembers(AskPremiumFragment instance) {

                AskPremiumFragmentInjector.injectBillingManager(instance, (BillingManager) component.billingManagerProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private ChooseDefaultFragment injectChooseDefaultFragmentMembers(ChooseDefaultFragment instance) {

                ChooseDefaultFragmentInjector.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                ChooseDefaultFragmentInjector.injectAdManager(instance, (AdManager2) component.adManagerProvider.get());
                return instance;
            }

            @CanIgnoreReturnValue
            @SuppressWarnings("unchecked")
            private DashboardFragment injectDashboardFragmentMembers(DashboardFragment instance) {

                DashboardFragmentBinder.injectController(instance, (DashboardController) activityComponent.activityProvider.get());
                return instance;
            }

            @SuppressWarnings("unchecked")
            @Override
            public DefaultViewModelFactories.InternalFactoryFactory viewModelBuilder() {
                return activityComponent.injectionMap();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectNotSuggestFragment(NotSuggestFragment notSuggestFragment) {

                injectNotSuggestFragmentMembers(notSuggestFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectSetWallpaperFragment(SetWallpaperFragment setWallpaperFragment) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectAppIconFragment(AppIconFragment appIconFragment) {
                injectAppIconFragmentMembers(appIconFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectDonateFragment(DonateFragment donateFragment) {
                injectDonateFragmentMembers(donateFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectAllAppLibraryFragment(AllAppLibraryFragment allAppLibraryFragment) {

                injectAllAppLibraryFragmentMembers(allAppLibraryFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectLanguageFragment(LanguageFragment languageFragment) {

                injectLanguageFragmentMembers(languageFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectRequireSecureAppFragment(RequireSecureAppFragment requireAppFragment) {

                injectRequireSecureAppFragmentMembers(requireAppFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectHiddenAppFragment(HiddenAppFragment hiddenAppFragment) {
                injectHiddenAppFragmentMembers(hiddenAppFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectWeatherFragment(WeatherFragment weatherFragment) {

                injectWeatherFragmentMembers(weatherFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectChooseDefaultFragment(ChooseDefaultFragment chooseDefaultFragment) {

                injectChooseDefaultFragmentMembers(chooseDefaultFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectCustomizeBottomFragment(CustomizeBottomFragment customizeBottomFragment) {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectHomeScreenFragment(HomeScreenFragment homeScreenFragment) {
                injectHomeScreenFragmentMembers(homeScreenFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectDashboardFragment(DashboardFragment fragment) {

                injectDashboardFragmentMembers(fragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectWallpaperFragment(WallpaperFragment wallpaperFragment) {

                injectWallpaperFragmentMembers(wallpaperFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectAskPremiumFragment(AskPremiumFragment askPremiumFragment) {

                injectAskPremiumFragmentMembers(askPremiumFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectOnBoardingWallpaperFragment(OnBoardingWallpaperFragment onBoardingWallpaperFragment) {

                injectOnBoardingWallpaperFragmentMembers(onBoardingWallpaperFragment);
            }
            @SuppressWarnings("unchecked")
            @Override
            public void injectAppIconDetailFragment(AppIconDetailFragment appIconDetail) {

                injectAppIconDetailFragmentMembers(appIconDetail);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectManageLibraryFragment(ManageLibraryFragment manageLibraryFragment) {

                injectManageLibraryFragmentMembers(manageLibraryFragment);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void injectWelcomeFragment(WelcomeFragment welcomeFragment) {

                injectWelcomeFragmentMembers(welcomeFragment);
            }
        }

        /**
         * Builds a fragment component tied to one activity component; a Fragment must be set
         * before build().
         */
        private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {

            private final AppComponentImpl component;
            private final ServiceComponentImpl serviceComponent;
            private final ActivityComponentImpl activityComponent;
            @SuppressWarnings("NotNullFieldNotInitialized")
            private Fragment fragment;

            FragmentComponentBuilderImpl(AppComponentImpl component, ServiceComponentImpl serviceComponent,
                                         ActivityComponentImpl activityComponent) {

                this.component = component;
                this.serviceComponent = serviceComponent;
                this.activityComponent = activityComponent;
            }


            @SuppressWarnings("unchecked")
            @Override
            public FragmentComponentBuilderImpl fragment(Fragment fragment){
                this.fragment = Preconditions.checkNotNull(fragment);
                return this;
            }

            @SuppressWarnings("unchecked")
            @Override
            public FragmentComponentBase build(){

                // Throws IllegalStateException when no fragment was set; each successful build
                // creates a new FragmentComponentImpl.
                Preconditions.checkBuilderRequirement(fragment, Fragment.class);
                return new FragmentComponentImpl(component, serviceComponent, activityComponent, fragment);
            }
        }
    }
}
