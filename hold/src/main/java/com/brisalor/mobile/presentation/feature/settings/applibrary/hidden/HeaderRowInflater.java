/*
 * Turns RowHiddenAppHeaderBinding.inflate into a three-argument Kotlin function object.
 * HiddenAppFragment passes the single INSTANCE to AppIconAdapter as the first entry in its list of
 * row inflaters, ahead of the app-row inflater.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.hidden;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.RowHiddenAppHeaderBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class HeaderRowInflater extends FunctionReferenceImpl implements Function3 {
    public static final HeaderRowInflater INSTANCE = new HeaderRowInflater();

    HeaderRowInflater() {
        // Arity 3, the owner class, the method name and the JVM signature describe the referenced
        // inflate method to Kotlin reflection.
        super(3, RowHiddenAppHeaderBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/brisalor/mobile/databinding/RowHiddenAppHeaderBinding;", 0);
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        // Unboxing the Boolean argument throws if the caller passes null for attachToParent.
        return inflate((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }

    public final RowHiddenAppHeaderBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return RowHiddenAppHeaderBinding.inflate(p0, p1, p2);
    }
}
