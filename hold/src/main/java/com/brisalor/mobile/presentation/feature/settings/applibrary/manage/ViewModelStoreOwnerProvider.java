/*
 * Wraps a Function0 so that its result is returned typed as a ViewModelStoreOwner.
 * ManageLibraryFragment feeds it a FragmentProvider, which makes the fragment the owner.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.manage;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreOwnerProvider extends Lambda implements Function0<ViewModelStoreOwner> {
    final Function0 provider;

    public ViewModelStoreOwnerProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }

    @Override // kotlin.jvm.functions.Function0
    public final ViewModelStoreOwner invoke() {
        // An unchecked cast: a provider returning something other than a ViewModelStoreOwner fails
        // with ClassCastException.
        return (ViewModelStoreOwner) provider.invoke();
    }
}
