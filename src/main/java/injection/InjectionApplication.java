package injection;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.android.gui.MobileApp;

import app.injection.AppComponent;
import app.injection.ApplicationComponentBase;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base of {@link MobileApp}: builds the app's object graph {@link AppComponent} once, on first
 * use, and injects the application before its onCreate runs. The activities' and fragments' Hilt
 * bases reach the graph through this application, as a {@link GeneratedComponentManagerHolder}.
 */
public abstract class InjectionApplication extends Application implements GeneratedComponentManagerHolder {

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
}
