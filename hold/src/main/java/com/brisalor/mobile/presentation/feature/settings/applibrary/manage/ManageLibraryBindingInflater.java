/*
 * Function reference to ManageLibraryFragmentBinding.inflate. ManageLibraryFragment passes its
 * INSTANCE to the base fragment constructor, which uses it to inflate the screen's layout.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.manage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.ManageLibraryFragmentBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class ManageLibraryBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final ManageLibraryBindingInflater INSTANCE = new ManageLibraryBindingInflater();

    ManageLibraryBindingInflater() {
        super(3, ManageLibraryFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/brisalor/mobile/databinding/ManageLibraryFragmentBinding;", 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Unchecked casts: a wrong argument type raises ClassCastException, and a null third
        // argument raises NullPointerException on unboxing.
        return inflate((LayoutInflater) obj, (ViewGroup) obj2, (Boolean) obj3);
    }

    public final ManageLibraryFragmentBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        // Only the inflater is null-checked; the parent may be null.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return ManageLibraryFragmentBinding.inflate(p0, p1, p2);
    }
}
