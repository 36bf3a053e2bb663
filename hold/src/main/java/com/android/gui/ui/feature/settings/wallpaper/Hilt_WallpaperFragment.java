package com.android.gui.ui.feature.settings.wallpaper;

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

import wallpaper.WallpaperFragmentInjector;

/**
 * Attaching any subclass that is not a WallpaperFragment throws ClassCastException, because
 * injectOnce casts this to that type.
 */
public abstract class Hilt_WallpaperFragment<VB extends ViewBinding> extends MobileFragment<VB> implements GeneratedComponentManagerHolder {
    private ContextWrapper baseContext;
    private volatile FragmentComponentManager componentManager;
    private boolean disableContextFix = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    Hilt_WallpaperFragment(Function3<LayoutInflater, ViewGroup, Boolean, VB> fragmentContextProvider) {
        super(fragmentContextProvider);
    }

    // Lazily wraps the host context in the component context.
    private void ensureContext() {
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Determined once with the first wrapper and not revisited.
            this.disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Double-checked lazy creation of the component manager.
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Injects this fragment only on the first attach.
    protected void injectOnce() {
        if (!this.injected) {
            // Flag goes first, so if inject throws, later attaches do not inject again.
            this.injected = true;
            ((WallpaperFragmentInjector) generatedComponent()).injectWallpaperFragment((WallpaperFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // While detached, returns null unless the getContext fix is disabled.
    @Override
    public Context getContext() {
        // Before any attach the flag is false, so the result is null. With the fix disabled, a
        // detached fragment still returns its previous wrapper.
        if (super.getContext() == null && !this.disableContextFix) {
            return null;
        }
        ensureContext();
        return this.baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.baseContext;
        // The wrapper made on the first attach survives later attaches, so it must still lead to
        // this activity. Reattaching a retained fragment to another activity fails.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflation here uses the component context in place of the host's.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
