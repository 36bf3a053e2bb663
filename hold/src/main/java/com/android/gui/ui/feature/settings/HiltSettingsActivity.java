package com.android.gui.ui.feature.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import wallpaper.SettingsActivityInjector;

import inject.ComponentSource;
import inject.Casts;

import activity.OnContextAvailableListener;

import base.BaseActivity;

import callback.ResultCallback;

import component.ActivityComponentHolder;
import component.ViewModelSavedStateHolder;

import viewmodel.ViewModelFactories;

/**
 * Base activity that injects {@link SettingsActivity} once a context is available.
 */
public abstract class HiltSettingsActivity extends BaseActivity implements ComponentSource {
  /**
   * Read without the lock; volatile makes a holder built under the lock visible to other threads.
   */
  private volatile ActivityComponentHolder cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before inject runs, so repeated or re-entrant calls never inject twice, even after a
   * failed inject.
   */
  private boolean injected = false;

  private ViewModelSavedStateHolder savedStateHandleHolder;

  HiltSettingsActivity(ResultCallback resultCallback) {
    super(resultCallback);
    // Registered in the constructor so the listener exists before any context is delivered.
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
    savedStateHandleHolder = componentManager().createSavedStateHolder();
    // Only a pending holder is initialized; one already initialized is left as is.
    if(savedStateHandleHolder.isPending()) {
      savedStateHandleHolder.initialize(getDefaultViewModelCreationExtras());
    }
  }

  /** Returns the generated component used for injection. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentHolder componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        // The second check, under the lock, stops two threads from each creating a holder.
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
  protected ActivityComponentHolder createComponentManager() {
    return new ActivityComponentHolder(this);
  }

  /**
   * Throws ClassCastException unless the component implements SettingsActivityInjector and this
   * instance is a SettingsActivity.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((SettingsActivityInjector) generatedComponent())
          .inject((SettingsActivity) Casts.<SettingsActivity>cast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate never reached initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.release();
    }
  }
}
