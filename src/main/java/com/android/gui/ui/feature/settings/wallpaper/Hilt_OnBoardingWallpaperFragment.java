/*
 * Connects OnBoardingWallpaperFragment to Hilt injection. Attaching caches a component-aware
 * wrapper of the host context and lazily creates a FragmentComponentManager. The subclass is then
 * injected at most once through OnBoardingWallpaperFragmentInjector. The same wrapping applies to
 * getContext and the layout inflater. ViewModels get Hilt's fragment factory, and a reattach must
 * target the activity of the first attach.
 */
package com.android.gui.ui.feature.settings.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function3;

import android.view.ViewGroup;

import com.android.gui.ui.base.MobileFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import wallpaper.OnBoardingWallpaperFragmentInjector;

public abstract class Hilt_OnBoardingWallpaperFragment<VB extends ViewBinding> extends MobileFragment<VB> implements GeneratedComponentManagerHolder {
    private ContextWrapper baseContext;
    /**
     * volatile makes the unlocked first check in componentManager see a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Until ensureContext reads the flag it stays false, so a detached fragment that has never
     * attached reports a null context.
     */
    private boolean disableContextFix = false;
    private final Object componentLock = new Object();
    /**
     * Not reset on detach, so a reattached instance is not injected twice.
     */
    private boolean injected = false;

    /**
     * The function mapping inflater, parent and boolean to the binding is passed through to the
     * superclass.
     */
    Hilt_OnBoardingWallpaperFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> fragmentContextProvider) {
        super(fragmentContextProvider);
    }

    // Lazily wraps the host context in the component context.
    private void ensureContext() {
        if (this.baseContext == null) {
            // Only the first call builds this wrapper; onAttach(Activity) later checks it against
            // the activity being attached.
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Double-checked lazy creation of the component manager.
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Second null check under the lock means only one thread ever creates the
                    // manager.
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook; the default creates a manager bound to this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment only on the first attach.
    protected void injectOnce() {
        if (!this.injected) {
            // Marked injected before the call, so a throwing injection is not retried. The
            // explicit type argument makes the cast assume this object is an
            // OnBoardingWallpaperFragment and the component implements the injector.
            this.injected = true;
            ((OnBoardingWallpaperFragmentInjector) generatedComponent()).injectOnBoardingWallpaperFragment(UnsafeCasts.<OnBoardingWallpaperFragment>unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // Delegates to the lazily built manager, and injectOnce casts what it returns.
        return componentManager().generatedComponent();
    }

    // While detached, returns null unless the getContext fix is disabled.
    @Override
    public Context getContext() {
        // Example: not yet attached, so super.getContext() is null and disableContextFix still
        // false; the method returns null without building a wrapper.
        if (super.getContext() == null && !this.disableContextFix) {
            return null;
        }
        ensureContext();
        return this.baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the superclass default, keeping it as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // Example: first attach to activity A, later attach to B; findActivity on the cached
        // wrapper yields A, not B, so checkState throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // No same-activity check here. Calls after the first attach find the wrapper cached and
        // injection done.
        ensureContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Cloning leaves the superclass inflater as is, while views from the clone get the
        // component-aware context.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
