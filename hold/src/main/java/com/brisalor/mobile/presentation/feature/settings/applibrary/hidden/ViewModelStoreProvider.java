/*
 * Supplies the ViewModelStore that holds the hidden-app view model. The store comes from the owner
 * in the shared Lazy, so the view model lasts as long as that owner's store.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.hidden;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    final Lazy owner;

    public ViewModelStoreProvider(Lazy owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        return FragmentViewModelLazyKt.a(this.owner).getViewModelStore();
    }
}
