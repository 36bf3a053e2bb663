/*
 * Attaches NotSuggestFragment to Hilt injection. The first attach caches a wrapper around the host
 * context. A FragmentComponentManager is created lazily, and the subclass is injected at most once
 * via NotSuggestFragmentInjector. Contexts returned by getContext and the layout inflater go
 * through component wrappers, and ViewModels use Hilt's fragment factory. Any reattach must reach
 * the activity of the first attach.
 */
package com.android.gui.ui.feature.settings.secure.notsuggest;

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

import notsuggest.NotSuggestFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_NotSuggestFragment<VB extends ViewBinding> extends MobileFragment<VB> implements GeneratedComponentManagerHolder {
    private ContextWrapper baseContext;
    /**
     * volatile is required for the double-checked locking in componentManager to publish a fully
     * constructed manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * False until ensureContext reads the flag from the host context; until then a detached
     * fragment reports a null context.
     */
    private boolean disableContextFix = false;
    private final Object componentLock = new Object();
    /**
     * Per-instance guard that is never cleared, so reattaching skips injection.
     */
    private boolean injected = false;

    /**
     * The inflate function, from inflater, parent and boolean to the binding, is handed unchanged
     * to the superclass.
     */
    Hilt_NotSuggestFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> fragmentContextProvider) {
        super(fragmentContextProvider);
    }

    // Lazily wraps the host context in the component context.
    private void ensureContext() {
        if (this.baseContext == null) {
            // Built once; later attaches keep this wrapper, and onAttach(Activity) checks it
            // against the new activity.
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Double-checked lazy creation of the component manager.
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Guarded by componentLock, so this runs at most once even when threads race
                    // on the first call.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; the default ties a new manager to this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment only on the first attach.
    protected void injectOnce() {
        if (!this.injected) {
            // The flag flips before injecting, so a throwing injection is not retried on this
            // instance. The cast requires the component to implement NotSuggestFragmentInjector
            // and this object to be a NotSuggestFragment.
            this.injected = true;
            ((NotSuggestFragmentInjector) generatedComponent()).injectNotSuggestFragment((NotSuggestFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Forwards to the lazily built manager; injectOnce depends on this result.
        return componentManager().generatedComponent();
    }

    // While detached, returns null unless the getContext fix is disabled.
    @Override
    public Context getContext() {
        // Example: before the first attach both super.getContext() is null and disableContextFix
        // is false, so this returns null instead of wrapping null.
        if (super.getContext() == null && !this.disableContextFix) {
            return null;
        }
        ensureContext();
        return this.baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory stays as the fallback inside Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Example: first attached to activity A, later to activity B; the cached wrapper resolves
        // to A, which differs from B, so checkState throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This overload has no same-activity check. Repeat calls find the wrapper cached and
        // injection done.
        ensureContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The clone carries a component-aware context so inflated views can reach it, and the
        // superclass inflater is left untouched.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
