/*
 * Supplies the dependency-injection setup for the hidden apps fragment. Attaching through either
 * overload wraps the host context once, stores the context-fix flag and passes the fragment, cast
 * to HiddenAppFragment, to the component's injectHiddenAppFragment method exactly once. The
 * component comes from a lazily built manager shared with generatedComponent. getContext returns
 * the wrapper rather than the raw context, and each layout inflater is cloned onto a fresh
 * wrapper. View models come from a factory wrapped around the default one.
 */
package com.android.gui.ui.feature.settings.applibrary.hidden;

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

import androidx.viewbinding.ViewBinding;

import hidden.HiddenAppFragmentInjector;

import android.view.ViewGroup;
import kotlin.jvm.functions.Function3;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base fragment that injects {@link HiddenAppFragment} when it is attached.
 */
public abstract class Hilt_HiddenAppFragment<VB extends ViewBinding> extends MobileFragment<VB> implements GeneratedComponentManagerHolder {

  /**
   * Lazily built and then kept; its activity is compared with any later host in
   * onAttach(Activity).
   */
  private ContextWrapper contextWrapper;

  /**
   * Read together with the wrapper; until then it is false, so an unattached fragment's getContext
   * yields null.
   */
  private boolean contextFixApplied = false;

  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_HiddenAppFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> fragmentProvider) {
    super(fragmentProvider);
  }

  private void initContextWrapper() {
    // Skips setup when a wrapper exists, so the flag and wrapper always come from the first
    // attached context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: only a null volatile field leads into the lock, and the second check
    // there allows a single createComponentManager call.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectOnce() {
    if (!injected) {
      // Raised before injectHiddenAppFragment runs, so duplicate attach callbacks inject once and
      // a thrown exception blocks any retry.
      injected = true;
      ((HiddenAppFragmentInjector) generatedComponent())
          .injectHiddenAppFragment((HiddenAppFragment) UnsafeCasts.<HiddenAppFragment>unsafeCast(this));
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
    // Example: detached with the flag true, the wrapper built during the earlier attach comes
    // back; detached with it false, null does.
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Reattaching to a different activity throws IllegalStateException here; a first attach or the
    // same activity passes.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Context context) {
    // The AndroidX base onAttach(Context) forwards to onAttach(Activity) when the host has an
    // activity, so setup and injection there make these calls return at once.
    super.onAttach(context);
    initContextWrapper();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wraps the inflater's context anew on each call instead of reusing contextWrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
