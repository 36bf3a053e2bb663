/*
 * Adds Hilt injection to the hidden-app fragment on top of MobileFragment. On attach it wraps the
 * host context once, builds a FragmentComponentManager on demand, and injects the fragment a
 * single time through the component's GeneratedInjector. getContext, the layout inflater and the
 * default view model factory are all routed through Hilt, so inflated views and created view
 * models can use the fragment's component.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.hidden;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.brisalor.mobile.presentation.base.MobileFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import hiddenapp.GeneratedInjector;

import kotlin.jvm.functions.Function3;

public abstract class Hilt_HiddenAppFragment<VB extends ViewBinding> extends MobileFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Built from the first attach context and then reused. getContext returns this wrapper instead
     * of the raw host context.
     */
    private ContextWrapper contextWrapper;
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled. When it is false, getContext
     * returns null whenever the fragment has no host context.
     */
    private boolean attached;
    /**
     * Marked volatile because componentManager reads it outside the lock in its double-checked
     * creation.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Makes inject a no-op after the first call, so both onAttach overloads can call it safely.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A repeated attach must come from the same activity the stored wrapper belongs to;
        // otherwise checkState throws with this message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }

    Hilt_HiddenAppFragment(Function3 inflater) {
        super(inflater);
    }

    private void initContextWrapper() {
        if (this.contextWrapper == null) {
            // Only the first call builds the wrapper; later calls keep the existing one.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.attached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * This overridable factory is called at most once per instance, through componentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so if the injector throws, later attaches will not
            // retry the injection.
            this.injected = true;
            ((GeneratedInjector) this.generatedComponent()).inject((HiddenAppFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, this returns null like a plain fragment.
        // Otherwise it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !this.attached) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so view models requested through the default factory can be
        // built by Hilt. ViewModelFactoryProvider reaches this method when its owner is this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a Hilt context wrapper, so views inflated through it can
        // resolve the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
