package com.android.gui.ui.feature.settings.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import bd.b_2;
import bd.c_2;
import bd.d_2;

import com.android.gui.ui.base.MobileFragment;

import app.settings2.DashboardFragmentInjector;

import n2.a_2;

import sd.q_2;

import zc.f_2;

/**
 * Base for the fragment: holds a wrapped context, a lazily built component manager and a one-shot
 * injection flag.
 */
public abstract class Hilt_DashboardFragment<VB extends a_2> extends MobileFragment<VB>
    implements b_2 {
  private ContextWrapper componentContext;

  private boolean fallbackEnabled = false;

  private volatile f_2 cachedComponentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_DashboardFragment(q_2 fcp) {
    super(fcp);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      fallbackEnabled = vc.a_2.a(super.getContext());
    }
  }

  public final f_2 componentManager() {
    // Double-checked locking on a volatile field, so the manager is built at most once.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void injectInternal() {
    if (!injected) {
      // Set before injecting, so the two onAttach overloads and any reattach inject only once.
      injected = true;
      ((DashboardFragmentInjector) e())
          .inject((DashboardFragment) d_2.a(this));
    }
  }

  @Override
  public final Object e() {
    return componentManager().e();
  }

  @Override
  public Context getContext() {
    // A detached fragment reports no context unless the fallback flag is set.
    if (super.getContext() == null && !fallbackEnabled) {
      return null;
    }
    // Only the first call wraps the context; later calls keep that wrapper.
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return yc.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Once the component context exists, the fragment may only be attached to the same activity.
    c_2.c(
        componentContext == null
            || f_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    // Runs after the check, so the first attach sees a null wrapper and passes.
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
    // A clone, so the parent's inflater keeps its own context.
    LayoutInflater cloned = inflater.cloneInContext(
        f_2.c(
            inflater,
            this
        )
    );
    return cloned;
  }
}
