/*
 * Supplies the dependency-injection setup for the weather screen activity. The constructor
 * registers a context-available listener that asks the lazily built component manager for its
 * component and injects the activity, cast to WeatherActivity, exactly once. After super.onCreate,
 * the manager's saved-state holder is fetched and given the activity's default view-model creation
 * extras if it has none, and onDestroy clears that holder. The default view-model factory is
 * wrapped so view models resolve through the same component.
 */
package com.android.gui.ui.feature.launcher.weather;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import app.weather.WeatherActivityInjector;

import base.BaseActivity;

import com.android.launcher3.databinding.ActivityWeatherBinding;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

/**
 * Base activity that injects {@link WeatherActivity} once a context is available.
 */
public abstract class HiltWeatherActivity extends BaseActivity<ActivityWeatherBinding> implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Package-private, so only classes in this package can extend it; the listener is registered
   * here so it is in place before the activity's creation dispatches the context-available event.
   */
  HiltWeatherActivity(Function1<LayoutInflater, ActivityWeatherBinding> resultCallback) {
    super(resultCallback);
    registerInjectionCallback();
  }

  private void registerInjectionCallback() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            injectOnce();
          }
        });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    // An invalid holder has no extras yet; a holder that already has them keeps its own.
    if(savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /** Returns the generated component used for injection. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked locking: once the volatile field is set the lock is skipped, and the second
    // null check inside the lock stops two threads that both saw null from building two managers.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates a new component manager that can be overridden in subclasses to provide a different
   * manager implementation.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // The flag is raised before injecting, so a repeated context event does nothing and an
      // inject that throws is not retried.
      injected = true;
      ((WeatherActivityInjector) generatedComponent())
          .inject(UnsafeCasts.<WeatherActivity>unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate; the holder reference is kept in a field so onDestroy can clear
    // it.
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null when the activity is destroyed before initSavedStateHandleHolder ran.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
