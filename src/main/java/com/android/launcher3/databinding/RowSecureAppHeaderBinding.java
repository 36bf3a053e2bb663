/*
 * Binds a layout that is one TextView, storing that view as both rootText and text. inflate builds
 * it from Layouts.textOnly and passes it to bind.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.android.launcher3.Layouts;

import java.util.Objects;

public final class RowSecureAppHeaderBinding implements ViewBinding {
    private final TextView rootText;
    public final TextView text;

    private RowSecureAppHeaderBinding(TextView rootText, TextView text) {
        this.rootText = rootText;
        this.text = text;
    }

    public static RowSecureAppHeaderBinding bind(View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView; a root
        // that is not a TextView fails on the cast below.
        Objects.requireNonNull(rootView, "rootView");
        TextView textView = (TextView) rootView;
        return new RowSecureAppHeaderBinding(textView, textView);
    }

    public static RowSecureAppHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it.
        View rootView = inflater.inflate(Layouts.textOnly, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @Override
    public TextView getRoot() {
        return this.rootText;
    }
}
