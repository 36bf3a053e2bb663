package com.android.launcher3;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of {@link Launcher}: its activity component (the object graph's) hosts the Hilt
 * sheets the home screen opens, builds the Launcher's view models, and sets the Launcher's fields
 * through {@link LauncherInjector} once a context is available.
 */
public abstract class HiltLauncher extends AppCompatActivity implements GeneratedComponentManagerHolder {

  private ActivityComponentManager componentManager;

  private boolean injected = false;

  HiltLauncher() {
    addOnContextAvailableListener(context -> {
      if (!injected) {
        injected = true;
        ((LauncherInjector) generatedComponent()).launch((Launcher) this);
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) componentManager = new ActivityComponentManager(this);
    return componentManager;
  }
}
