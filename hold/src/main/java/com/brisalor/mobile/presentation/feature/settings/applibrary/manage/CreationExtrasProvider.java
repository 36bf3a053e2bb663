/*
 * Supplies the CreationExtras for the ViewModel lazy built in ManageLibraryFragment. A non-null
 * result from the supplied pending action wins; otherwise the owner's default extras are used, and
 * CreationExtras.Empty.INSTANCE is the last fallback.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.manage;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0<CreationExtras> {
    final Function0 provider;
    final Lazy lazy;

    public CreationExtrasProvider(Function0 pendingAction, Lazy lazy) {
        super(0);
        this.provider = pendingAction;
        this.lazy = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 pendingAction = this.provider;
        // A null pending action, or one that returns null, falls through to the owner path.
        // ManageLibraryFragment passes null here, so for that screen the owner path is always the
        // one taken.
        if (pendingAction != null && (creationExtras = (CreationExtras) pendingAction.invoke()) != null) {
            return creationExtras;
        }
        ViewModelStoreOwner ownerOf = FragmentViewModelLazyKt.a(this.lazy);
        HasDefaultViewModelProviderFactory hasDefaultViewModelProviderFactory = ownerOf instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) ownerOf : null;
        // An owner that does not implement HasDefaultViewModelProviderFactory gets the empty
        // extras rather than null, so the caller always receives a value.
        return hasDefaultViewModelProviderFactory != null ? hasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
