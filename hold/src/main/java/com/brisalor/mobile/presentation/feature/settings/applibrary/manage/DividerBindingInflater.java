/*
 * Function reference to DividerBottom120Binding.inflate. ManageLibraryFragment hands its shared
 * INSTANCE to AppIconAdapter as the second binding inflater, listed after RowBindingInflater.
 */
package com.brisalor.mobile.presentation.feature.settings.applibrary.manage;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import corebinding.DividerBottom120Binding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

final class DividerBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final DividerBindingInflater INSTANCE = new DividerBindingInflater();

    DividerBindingInflater() {
        super(3, DividerBottom120Binding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/brisalor/core/databinding/DividerBottom120Binding;", 0);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The untyped entry point casts each argument. A non-Boolean third argument fails with
        // ClassCastException, and a null one fails with NullPointerException when it is unboxed.
        return inflate((LayoutInflater) obj, (ViewGroup) obj2, (Boolean) obj3);
    }

    public final DividerBottom120Binding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        // A null LayoutInflater is rejected here before inflation. A null parent is passed
        // straight through to the binding.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return DividerBottom120Binding.inflate(p0, p1, p2);
    }
}
