/*
 * Turns RowHiddenAppBinding.inflate into a three-argument Kotlin function object.
 * HiddenAppFragment passes the single INSTANCE to AppIconAdapter as its second row inflater, after
 * the header inflater.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.hidden;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.RowHiddenAppBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class AppRowInflater extends FunctionReferenceImpl implements Function3 {
    public static final AppRowInflater INSTANCE = new AppRowInflater();

    AppRowInflater() {
        // Arity 3, the owner class, the method name and the JVM signature describe the referenced
        // inflate method to Kotlin reflection and to function-reference equality.
        super(3, RowHiddenAppBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/brisalor/mobile/databinding/RowHiddenAppBinding;", 0);
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        // This is the untyped entry point reached through Function3. Casting to Boolean unboxes,
        // so a null third argument throws.
        return inflate((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }

    public final RowHiddenAppBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return RowHiddenAppBinding.inflate(p0, p1, p2);
    }
}
