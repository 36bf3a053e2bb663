/*
 * Returns the fragment captured at construction on every call, so ViewModelStoreOwnerProvider can
 * use ManageLibraryFragment itself as the ViewModel store owner.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.manage;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0<Fragment> {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Fragment invoke() {
        return fragment;
    }
}
