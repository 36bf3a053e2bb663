/*
 * Binds the language_fragment layout: an included app bar, a BounceRecyclerView list, and an ad
 * area with a loading ProgressBar. inflate creates the layout detached, optionally adds it to
 * parent, and then calls bind. bind checks each required child in order and throws through missing
 * on the first one that is absent. The app bar include is wrapped in AppBarBinding as soon as it
 * is found.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.AppBarBinding;
import com.android.launcher3.R;
import com.brisalor.bouncy.BounceRecyclerView;

/** Binding for the language picker (layout language_fragment). */
public final class LanguageFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppBarBinding appBarLayout;

    @NonNull
    public final BounceRecyclerView bounceRecyclerView;

    @NonNull
    public final FrameLayout adLayout;

    @NonNull
    public final ProgressBar adLoading;

    private LanguageFragmentBinding(@NonNull FrameLayout rootView, @NonNull AppBarBinding appBarLayout, @NonNull BounceRecyclerView bounceRecyclerView, @NonNull FrameLayout adLayout, @NonNull ProgressBar adLoading) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bounceRecyclerView = bounceRecyclerView;
        this.adLayout = adLayout;
        this.adLoading = adLoading;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false returns the inflated root rather than parent. If attachToParent is true
        // while parent is null, addView throws.
        View root = inflater.inflate(R.layout.language_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageFragmentBinding bind(@NonNull View rootView) {
        View appBarLayoutView = ViewBindings.findChildViewById(rootView, R.id.language_app_bar);
        if (appBarLayoutView == null) {
            throw missing(rootView, R.id.language_app_bar);
        }
        // Runs before the list is checked, so an error raised inside the app bar include surfaces
        // even when later views are also absent.
        AppBarBinding appBarLayout = AppBarBinding.bind(appBarLayoutView);
        BounceRecyclerView bounceRecyclerView = ViewBindings.findChildViewById(rootView, R.id.language_list);
        if (bounceRecyclerView == null) {
            throw missing(rootView, R.id.language_list);
        }
        FrameLayout adLayout = ViewBindings.findChildViewById(rootView, R.id.language_ad_layout);
        if (adLayout == null) {
            throw missing(rootView, R.id.language_ad_layout);
        }
        ProgressBar adLoading = ViewBindings.findChildViewById(rootView, R.id.language_ad_loading);
        if (adLoading == null) {
            throw missing(rootView, R.id.language_ad_loading);
        }
        // The root is cast only after all four children were found, so a non-FrameLayout root is
        // reported only for an otherwise complete layout.
        return new LanguageFragmentBinding((FrameLayout) rootView, appBarLayout, bounceRecyclerView, adLayout, adLoading);
    }

    /**
     * Builds the exception but does not throw it. Callers write throw missing(...), so the
     * compiler sees that each failing branch ends there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
