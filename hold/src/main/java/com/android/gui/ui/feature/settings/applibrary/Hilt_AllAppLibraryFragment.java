package com.android.gui.ui.feature.settings.applibrary;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import inject.ComponentSource;
import inject.Preconditions2;
import inject.Casts;

import com.android.gui.ui.base.MobileFragment;

import binding.ViewBinding;

import app.drawer2.AllAppLibraryFragmentInjector;

import callback.FragmentContextProvider;

import component.FragmentComponentHolder;

import app.fragment.FragmentContextFixFlag;

import viewmodel.ViewModelFactories;

/**
 * Base fragment that injects {@link AllAppLibraryFragment} when it is attached.
 */
public abstract class Hilt_AllAppLibraryFragment<VB extends ViewBinding> extends MobileFragment<VB> implements ComponentSource {

  private ContextWrapper contextWrapper;

  /**
   * Read once, from the context that built the wrapper. Until then it is false, so getContext
   * returns null before the first attach.
   */
  private boolean contextFixApplied = false;

  private volatile FragmentComponentHolder cachedComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before inject runs, so a second attach or re-entrant call never injects twice.
   */
  private boolean injected = false;

  Hilt_AllAppLibraryFragment(FragmentContextProvider fragmentProvider) {
    super(fragmentProvider);
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentHolder.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentContextFixFlag.isGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentHolder componentManager() {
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
  protected FragmentComponentHolder createComponentManager() {
    return new FragmentComponentHolder(this);
  }

  /**
   * Throws ClassCastException unless the component implements AllAppLibraryFragmentInjector and
   * this instance is an AllAppLibraryFragment.
   */
  protected void injectOnce() {
    if (!injected) {
      injected = true;
      ((AllAppLibraryFragmentInjector) generatedComponent())
          .inject((AllAppLibraryFragment) Casts.<AllAppLibraryFragment>cast(this));
    }
  }

  /** Returns the generated component used for injection. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Without an attached context, only the wrapped context is returned when the fix flag is set.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // The wrapper is never rebuilt, so a later attach to a different activity fails here.
    Preconditions2.check(wrapper == null || FragmentComponentHolder.unwrap(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    // With an activity host, super.onAttach(context) can also run onAttach(Activity); the wrapper
    // null check and the injected flag make the second pass a no-op.
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext leaves the host's inflater untouched; only views inflated through this
    // fragment see the new context.
    return inflater.cloneInContext(FragmentComponentHolder.createInflaterContext(inflater, this));
  }
}
