/*
 * Adapts RowSelectAppIconBinding.inflate to the untyped three-argument q_2 form;
 * SelectAppIconFragment passes the shared INSTANCE, wrapped by p_2.d, to BindingListAdapter as the
 * row inflater.
 */
package com.brisalor.mobile.presentation.feature.settings.appicon;

import M5.q_2;

import N5.p_2;
import N5.s_2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import databinding.RowSelectAppIconBinding;

final class RowAppIconInflater extends p_2 implements q_2 {
    public static final RowAppIconInflater INSTANCE = new RowAppIconInflater();

    RowAppIconInflater() {
        // The class, method name and JVM descriptor given to p_2 all refer to the same static
        // inflate that inflate() below delegates to.
        super(3, RowSelectAppIconBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/brisalor/mobile/databinding/RowSelectAppIconBinding;", 0);
    }

    @Override
    public Object j(Object inflater, Object parent, Object attachToParent) {
        // Unboxing the third argument throws if it is null or not a Boolean.
        return inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) attachToParent).booleanValue());
    }

    public final RowSelectAppIconBinding inflate(LayoutInflater p0, ViewGroup p1, boolean p2) {
        s_2.e(p0, "p0");
        return RowSelectAppIconBinding.inflate(p0, p1, p2);
    }
}
