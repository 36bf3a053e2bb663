/*
 * Wraps an included layout whose only required child is ad_loading. bind looks that child up and
 * either returns a binding that holds the root and the child, or throws NullPointerException
 * naming the missing resource.
 */
package com.android.launcher3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

/** Binding for the ad bar the dashboard includes: its loading placeholder. */
public final class DashboardToolbarBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final View adLoading;

    private DashboardToolbarBinding(@NonNull View root, @NonNull View adLoading) {
        this.root = root;
        this.adLoading = adLoading;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    @NonNull
    public static DashboardToolbarBinding bind(@NonNull View rootView) {
        // Only ad_loading is checked. Any other children of the include are not looked up.
        View adLoading = ViewBindings.findChildViewById(rootView, R.id.ad_loading);
        if (adLoading == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.ad_loading)));
        }
        return new DashboardToolbarBinding(rootView, adLoading);
    }
}
