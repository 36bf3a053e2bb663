/*
 * Supplies the ViewModelStore for the fragment's ViewModel lazy. It reads the store from the same
 * owner lazy that the extras and factory providers share.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.manage;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0<ViewModelStore> {
    final Lazy lazy;

    public ViewModelStoreProvider(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModelStore invoke() {
        // The owner lazy is evaluated at each call, not at construction.
        return FragmentViewModelLazyKt.a(lazy).getViewModelStore();
    }
}
