package com.brisalor.mobile.presentation.feature.settings.welcome;

import L0.a_2;

import M5.q_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.brisalor.core.base.fragment.BaseBindingFragment;

import di.Welcome_GeneratedInjector;

import s5.f_2;

import u5.b_2;
import u5.c_2;
import u5.d_2;

/**
 * Base for the welcome fragment. It builds a component context and injects members exactly once,
 * on first attach.
 */
public abstract class Hilt_WelcomeFragment<VB extends a_2> extends BaseBindingFragment<VB> implements b_2 {
    private ContextWrapper componentContext;
    private boolean contextFixEnabled;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * androidx also calls onAttach(Activity) from here when the host is an Activity, so both
     * overloads run. The null check and the injected flag keep setup to a single pass.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Re-attaching this instance to a different Activity fails with the message below. The
        // first attach, when no context exists yet, always passes.
        c_2.c(wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    Hilt_WelcomeFragment(q_2 bindingInflater) {
        super(bindingInflater);
    }

    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            contextFixEnabled = o5.a_2.a(super.getContext());
        }
    }

    public final f_2 getComponentManager() {
        // Double-checked locking on a volatile field: the manager is created once even when
        // several threads ask together.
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

    protected void inject() {
        if (!injected) {
            // Set before injecting so the second onAttach call never injects again.
            injected = true;
            ((Welcome_GeneratedInjector) e()).injectWelcomeFragment(((WelcomeFragment) d_2.a(this)));
        }
    }

    @Override
    public final Object e() {
        return getComponentManager().e();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixEnabled) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r5.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(f_2.c(inflater, this));
    }
}
