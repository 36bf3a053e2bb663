/*
 * Wires WeatherFragment into Hilt injection. Attaching caches a component-aware wrapper of the
 * host context and lazily builds a FragmentComponentManager. The subclass is then injected at most
 * once through WeatherFragmentInjector. getContext and the layout inflater hand out the wrapped
 * contexts, and ViewModels use Hilt's fragment factory. Any later attach must point at the first
 * attach's activity.
 */
package com.android.gui.ui.feature.settings.weather;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import com.android.gui.ui.base.MobileFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.view.ViewGroup;
import kotlin.jvm.functions.Function3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import weather.WeatherFragmentInjector;

public abstract class Hilt_WeatherFragment<VB extends ViewBinding> extends MobileFragment<VB> implements GeneratedComponentManagerHolder {
    private ContextWrapper baseContext;
    /**
     * volatile ensures the double-checked read in componentManager sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Stays false until ensureContext reads the flag, so before the first attach a detached
     * fragment reports a null context.
     */
    private boolean disableContextFix = false;
    private final Object componentLock = new Object();
    /**
     * Not reset on detach, so reattaching never injects twice.
     */
    private boolean injected = false;

    /**
     * The function from inflater, parent and boolean to the binding passes unchanged to the
     * superclass.
     */
    Hilt_WeatherFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> fragmentContextProvider) {
        super(fragmentContextProvider);
    }

    // Lazily wraps the host context in the component context.
    private void ensureContext() {
        if (this.baseContext == null) {
            // Created once; onAttach(Activity) compares later attaches against this wrapper.
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Double-checked lazy creation of the component manager.
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Only one thread per instance reaches this, thanks to the locked recheck.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; the default binds a new manager to this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment only on the first attach.
    protected void injectOnce() {
        if (!this.injected) {
            // The flag is set before injecting, so a throwing injection is not attempted again.
            // The cast requires the component to implement WeatherFragmentInjector and this object
            // to be a WeatherFragment.
            this.injected = true;
            ((WeatherFragmentInjector) generatedComponent()).injectWeatherFragment((WeatherFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Forwards to the lazily created manager, and injectOnce casts the result.
        return componentManager().generatedComponent();
    }

    // While detached, returns null unless the getContext fix is disabled.
    @Override
    public Context getContext() {
        // Example: before any attach super.getContext() is null and disableContextFix is false, so
        // the method returns null instead of wrapping null.
        if (super.getContext() == null && !this.disableContextFix) {
            return null;
        }
        ensureContext();
        return this.baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory stays as the fallback under Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Example: attached to activity A, later to B; the cached wrapper resolves to A, not B, so
        // checkState throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No same-activity check here. Repeat calls find the wrapper cached and injection done.
        ensureContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The superclass inflater is cloned instead of modified, giving inflated views the
        // component-aware context.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
