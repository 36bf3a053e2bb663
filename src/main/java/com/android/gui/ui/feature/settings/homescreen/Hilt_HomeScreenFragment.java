/*
 * Wires a MobileFragment into Hilt so that FragmentInjector can inject it as a HomeScreenFragment.
 * Attaching triggers two run-once steps in order: build the context wrapper, then inject using the
 * component from a lazily created FragmentComponentManager. Context, inflater and view-model
 * factory requests then go through Hilt wrappers. The wrapper and injection state live for the
 * whole instance and are never reset here.
 */
package com.android.gui.ui.feature.settings.homescreen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.android.gui.ui.base.MobileFragment;

import app.homescreen.FragmentInjector;

import androidx.viewbinding.ViewBinding;

import android.view.ViewGroup;
import kotlin.jvm.functions.Function3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_HomeScreenFragment<VB extends ViewBinding> extends MobileFragment<VB>
    implements GeneratedComponentManagerHolder {
  /**
   * Holds the first wrapper built. It is reused on every later attach and context request, even
   * after a detach.
   */
  private ContextWrapper componentContext;

  /**
   * Taken from the Hilt flag when the wrapper is created. When it is false, detached fragments
   * report no context.
   */
  private boolean fallbackEnabled = false;

  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_HomeScreenFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> fcp) {
    super(fcp);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      fallbackEnabled = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          // Runs only for the first caller that wins the lock. Any caller after that returns the
          // already published manager.
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectInternal() {
    // Setting the flag before injecting keeps injection to at most one attempt per instance, even
    // if that attempt fails.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent())
          .injectHomeScreenFragment((HomeScreenFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // A detached fragment reports no context unless the fallback flag is set.
    if (super.getContext() == null && !fallbackEnabled) {
      return null;
    }
    // With the wrapper already present, this call is a no-op. A fragment detached with the flag
    // true therefore gets its old wrapper rather than null.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Once the component context exists, the fragment may only be attached to the same activity.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // The wrapper is built before injection runs, so anything injected that asks for the context
    // gets the wrapper rather than null.
    initializeComponentContext();
    injectInternal();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    injectInternal();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The returned inflater is a copy bound to a context wrapper for this fragment's component.
    // The inflater super produced is not modified.
    LayoutInflater cloned = inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(
            inflater,
            this
        )
    );
    return cloned;
  }
}
