/*
 * Binds a constraint-layout root holding a frame, a divider and a fragment container. inflate
 * delegates to inflateWithParent with no parent; inflateWithParent inflates
 * R.layout.activity_settings and calls bind. bind checks each child id, throws on the first one
 * absent, and also exposes the root as content.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.IdRes;
import com.android.launcher3.R;
import com.android.launcher3.ViewIds;

/**
 * Binding for the layout that hosts a fragment container.
 */
public final class ActivitySettingsBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final FrameLayout adContainer;
    public final View adDivider;
    public final ConstraintLayout content;
    public final FragmentContainerView navHostFragment;

    private ActivitySettingsBinding(
            @NonNull ConstraintLayout root,
            @NonNull FrameLayout frame,
            @NonNull View divider,
            @NonNull ConstraintLayout content,
            @NonNull FragmentContainerView fragmentContainer) {
        this.root = root;
        this.adContainer = frame;
        this.adDivider = divider;
        this.content = content;
        this.navHostFragment = fragmentContainer;
    }

    /** Bind an existing view tree */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View view) {
        int id;

        // The local frame and divider go into the fields adContainer and adDivider; the
        // constructor maps them by position.
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id = ViewIds.frame);
        if (frame == null) throw missing(view, id);

        View divider = ViewBindings.findChildViewById(view, id = ViewIds.divider);
        if (divider == null) throw missing(view, id);

        // content is the root cast, so root and content are the same ConstraintLayout; a root of
        // another type throws ClassCastException here, before the fragment container is checked.
        ConstraintLayout content = (ConstraintLayout) view;

        // This id is read from IdRes rather than ViewIds; missing still names it because id is
        // assigned in the same call.
        FragmentContainerView fee = (FragmentContainerView) ViewBindings.findChildViewById(view, id = IdRes.navHost);
        if (fee == null) throw missing(view, id);

        return new ActivitySettingsBinding(
                (ConstraintLayout) view,
                frame, divider, content, fee);
    }

    /** Inflate a brand-new view tree without a parent */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means no parent layout params and no addView call, so this path
        // never throws at attaching.
        return inflateWithParent(inflater, null, false);
    }

    /** Inflate a brand-new view tree */
    @NonNull
    public static ActivitySettingsBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_settings, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private static NullPointerException missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
