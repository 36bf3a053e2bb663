/*
 * Wires Hilt injection into PinFragment on top of MobileFragment. onAttach builds the context
 * wrapper once and then injects members once, using the component that e() obtains from a lazily
 * built manager. The wrapper, the cloned layout inflater and the replaced view model factory tie
 * later context, view and view model lookups to this fragment.
 */
package com.brisalor.mobile.presentation.feature.settings.security.pin;

import pin.PinFragment_GeneratedInjector;

import M5.q_2;

import L0.a_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.brisalor.mobile.presentation.base.MobileFragment;

import s5.f_2;

import u5.b_2;
import u5.c_2;
import u5.d_2;

public abstract class Hilt_PinFragment<VB extends a_2> extends MobileFragment<VB> implements b_2 {
  private ContextWrapper contextWrapper;

  /**
   * Computed together with contextWrapper from the host context at first wrap, and never
   * recomputed.
   */
  private boolean allowNullContext;

  private volatile f_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A retained fragment must not be re-attached to a different activity
    c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    injectIfNeeded();
  }

  /**
   * Package-private, so only subclasses in this package can extend it. The binding inflater is
   * passed straight to MobileFragment.
   */
  Hilt_PinFragment(q_2 bindingInflater) {
    super(bindingInflater);
  }

  // Wraps the host context once so that it carries the fragment's component
  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = f_2.b(super.getContext(), this);
      allowNullContext = o5.a_2.a(super.getContext());
    }
  }

  /**
   * Lazily creates the manager with double-checked locking on componentLock. The volatile field
   * lets later calls return it without locking.
   */
  public final f_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  // Members are injected only on the first attach
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((PinFragment_GeneratedInjector) e()).inject((PinFragment) d_2.a(this));
    }
  }

  @Override
  public final Object e() {
    return componentManager().e();
  }

  @Override
  public Context getContext() {
    // Returns null whenever the host context is gone and the flag is false, which includes any
    // call made before the first attach.
    if (super.getContext() == null && !allowNullContext) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The base class's default factory is passed as the fallback, and the returned factory
    // replaces it for every ViewModelProvider that uses this fragment's default.
    return r5.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f_2.c(inflater, this));
  }
}
