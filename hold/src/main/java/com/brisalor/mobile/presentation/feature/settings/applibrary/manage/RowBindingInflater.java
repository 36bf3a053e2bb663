/*
 * Function reference to RowManageLibraryBinding.inflate. ManageLibraryFragment lists its INSTANCE
 * first among AppIconAdapter's inflaters, and its bind callback fills in these row bindings.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.manage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.RowManageLibraryBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class RowBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final RowBindingInflater INSTANCE = new RowBindingInflater();

    RowBindingInflater() {
        super(3, RowManageLibraryBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/brisalor/mobile/databinding/RowManageLibraryBinding;", 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The three arguments are cast unchecked. A null or non-Boolean attach flag makes this
        // call throw before inflation.
        return inflate((LayoutInflater) obj, (ViewGroup) obj2, (Boolean) obj3);
    }

    public final RowManageLibraryBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        // Only a null inflater is rejected; the parent may be null.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return RowManageLibraryBinding.inflate(p0, p1, p2);
    }
}
