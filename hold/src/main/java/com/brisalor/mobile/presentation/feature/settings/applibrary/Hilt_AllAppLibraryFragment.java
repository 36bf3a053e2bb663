/*
 * Wires a MobileFragment subclass into Hilt injection for AllAppLibraryFragment. When attached it
 * wraps the host context, gets the component from a lazily built f_2 manager, casts it to
 * AllAppLibraryFragment_GeneratedInjector and injects this fragment, with a flag keeping that to
 * one time. The fragment's getContext(), layout inflater and default ViewModel factory are then
 * swapped for versions built by f_2 or r5.a_2 around the platform ones. The binding inflater is
 * just handed on to MobileFragment.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary;

import L0.a_2;

import M5.q_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import applibraryinjection.AllAppLibraryFragment_GeneratedInjector;

import com.brisalor.mobile.presentation.base.MobileFragment;

import s5.f_2;

import u5.b_2;
import u5.c_2;
import u5.d_2;

public abstract class Hilt_AllAppLibraryFragment<VB extends a_2> extends MobileFragment<VB> implements b_2
 {
    /**
     * Volatile so that the lock-free read in getComponentManager only sees a fully constructed
     * manager.
     */
    private volatile f_2 componentManager;
 private final Object componentLock = new Object();
 /**
  * Set first, so the injector runs once even though both onAttach overloads reach inject().
  */
 private boolean injected = false;

    @Override
    public void onAttach(Context context)
     {
        super.onAttach(context);
        initContext();
        inject();
    }
    @Override
    public void onAttach(Activity activity)
     {
        super.onAttach(activity);
        ContextWrapper wrappedContext = contextWrapper;
        // True on the first attach, with no wrapper yet, or when f_2.d finds this same activity
        // under the wrapper; per the message, attaching again with a different context is what
        // this guards.
        c_2.c(wrappedContext == null || f_2.d(wrappedContext) == activity , "onAttach called multiple times with different Context! "+"Hilt Fragments should not be retained.");initContext();
        inject();
    }

    Hilt_AllAppLibraryFragment(q_2 bindingInflater) {
        super(bindingInflater);
    }
    private ContextWrapper contextWrapper;
    // When set, getContext() returns the wrapper even without a base context.
    private boolean hiltContextReady;
    private void initContext()
     {
        // The wrapper is made once from the current platform context and kept for later calls.
        if (contextWrapper == null)
         {
            contextWrapper = f_2.b(super.getContext(), this);
 hiltContextReady = o5.a_2.a(super.getContext());}

    }

    public final f_2 getComponentManager()
     {
        if (componentManager == null)
         {
            // The repeat check inside the lock keeps two racing threads from both creating a
            // manager.
            synchronized (componentLock)
             {
                if (componentManager == null)
                 {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    protected f_2 createComponentManager()
     {
        return new f_2(this);
    }
    protected void inject()
     {
        if (!injected)
         {
            injected = true;
 ((AllAppLibraryFragment_GeneratedInjector) e()).injectAllAppLibraryFragment(d_2.a(this));}
    }
    @Override
    public final Object e()
     {
        return getComponentManager().e();
    }

    @Override
    public Context getContext()
     {
        // Because the flag is set only after the wrapper is built, an unattached fragment returns
        // null here without building one.
        if (super.getContext() == null && !hiltContextReady)
         {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
     {
        return r5.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
     {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the context from f_2.c gives views inflated for this fragment that context
        // in place of the host's.
        return original.cloneInContext(f_2.c(original, this));
    }



}
