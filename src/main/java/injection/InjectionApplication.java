package injection;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.android.gui.MobileApp;

import app.injection.ActivityComponentBase;
import app.injection.AppComponent;
import app.injection.ApplicationComponentBase;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of {@link MobileApp}: builds the app's object graph {@link AppComponent} once, on first
 * use, and injects the application before its onCreate runs. The activities' and fragments' Hilt
 * bases reach the graph through this application, as a {@link GeneratedComponentManagerHolder}.
 */
public abstract class InjectionApplication extends Application implements GeneratedComponentManagerHolder,
        HasDefaultViewModelProviderFactory {

    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            new ComponentSupplier() {
                @Override
                public Object get() {
                    return AppComponent.builder()
                            .applicationContextModule(new ApplicationContextModule(InjectionApplication.this))
                            .build();
                }
            });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((ApplicationComponentBase) generatedComponent()).inject((MobileApp) this);
        }
    }

    /**
     * The graph's view models for an activity that asks the application for its factory (the
     * Launcher) rather than being a Hilt activity: built through that activity's own component, as
     * Hilt's factory builds them for a Hilt activity. Other view models come from the plain
     * factory.
     */
    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
                ComponentActivity activity =
                        (ComponentActivity) extras.get(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY);
                ActivityComponentBase component =
                        (ActivityComponentBase) new ActivityComponentManager(activity).generatedComponent();
                return new HiltViewModelFactory(component.getViewModelKeys(),
                        ViewModelProvider.AndroidViewModelFactory.getInstance(InjectionApplication.this),
                        component.getViewModelComponentBuilder()).create(modelClass, extras);
            }
        };
    }
}
