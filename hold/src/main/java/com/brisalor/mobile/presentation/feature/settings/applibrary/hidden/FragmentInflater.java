/*
 * Turns HiddenAppFragmentBinding.inflate into a three-argument Kotlin function object.
 * HiddenAppFragment hands the single INSTANCE to its base-class constructor so the base fragment
 * can inflate the screen's binding.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.hidden;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.HiddenAppFragmentBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class FragmentInflater extends FunctionReferenceImpl implements Function3 {
    public static final FragmentInflater INSTANCE = new FragmentInflater();

    FragmentInflater() {
        // Arity 3, the owner class, the method name and the JVM signature identify the referenced
        // inflate method for Kotlin reflection and equality.
        super(3, HiddenAppFragmentBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/brisalor/mobile/databinding/HiddenAppFragmentBinding;", 0);
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        // The raw Object arguments are cast here, and the Boolean unboxing throws on a null third
        // argument.
        return inflate((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }

    public final HiddenAppFragmentBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        return HiddenAppFragmentBinding.inflate(p0, p1, p2);
    }
}
