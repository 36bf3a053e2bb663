/*
 * Prepares DashboardFragment for dependency injection: when attached it wraps the host context,
 * lazily creates a ComponentManager, and injects the fragment through DashboardComponent at most
 * once per instance. getContext and the layout inflater hand out the wrapped context rather than
 * the raw one, and the default ViewModel factory is passed through ViewModelFactoryWrappers. Both
 * onAttach overloads run the same initContext-then-inject sequence, and guards turn repeats into
 * no-ops.
 */
package com.brisalor.mobile.presentation.feature.settings.dashboard;

import dashboardinjection.DashboardComponent;

import viewbinding.ViewBinding;

import functions.Function3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.brisalor.mobile.presentation.base.MobileFragment;

import contexts.HiltContexts;

import viewmodels.ViewModelFactoryWrappers;

import components.ComponentManager;

import injection.GeneratedComponentOwner;
import injection.Preconditions;
import injection.UnsafeCasts;

public abstract class Hilt_DashboardFragment<VB extends ViewBinding> extends MobileFragment<VB> implements GeneratedComponentOwner {
    private ContextWrapper componentContext;
    /**
     * Volatile so the unlocked null check in getComponentManager never sees a half-built manager
     * from another thread.
     */
    private volatile ComponentManager componentManager;
    private final Object componentLock;
    private boolean contextFixDisabled;
    /**
     * Set before the component is asked to inject, so a second attach or a re-entrant call skips
     * injection.
     */
    private boolean injected;

    Hilt_DashboardFragment(Function3 function3) {
        super(function3);
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Only the first call builds the wrapper; after that it is kept even across a new attach,
     * which is why onAttach(Activity) checks the stored wrapper's base first.
     */
    private void initContext() {
        if (this.componentContext == null) {
            this.componentContext = ComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = HiltContexts.isContextFixDisabled(super.getContext());
        }
    }

    public final ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DashboardComponent) generatedComponent()).inject((DashboardFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryWrappers.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(ComponentManager.createInflaterContext(inflater, this));
    }

    @Override
    public Context getContext() {
        // Once detached, the wrapped context is only kept when the context fix is disabled
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initContext();
        return this.componentContext;
    }

    /**
     * If the base onAttach(Context) forwards here, as androidx Fragment does, this runs inside it
     * and the caller's later initContext and inject then do nothing. The check passes when no
     * wrapper exists yet or when the wrapper unwraps to this same activity; a different activity
     * fails it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        Preconditions.checkState(contextWrapper == null || ComponentManager.unwrapBaseContext(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
