/*
 * bind takes a coordinator root and requires three children in order, appBar, recyclerView and
 * loadingView, wrapping the app bar child in its own AppBarBinding. inflate builds the tree from
 * LayoutIds.coordinatorList first. A missing child throws through the missing helper, so callers
 * get either every field set or an exception.
 */
package com.android.launcher3.databinding;

import app.ui.binding.AppBarBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.LayoutIds;
import com.android.launcher3.ViewIds;
import com.brisalor.bouncy.BounceRecyclerView;
import com.brisalor.view.loading.LoadingView;

/**
 * Binding for the coordinator layout with an app bar, recycler view and loading indicator.
 */
public final class WallpaperFragmentBinding implements ViewBinding {

    private final CoordinatorLayout root;

    public final AppBarBinding           appBarLayout;
    public final BounceRecyclerView      bounceRecyclerView;
    public final CoordinatorLayout       contentRoot;
    public final LoadingView             loadingView;

    private WallpaperFragmentBinding(
            @NonNull CoordinatorLayout root,
            @NonNull AppBarBinding      appBarLayout,
            @NonNull BounceRecyclerView bounceRecyclerView,
            @NonNull CoordinatorLayout  contentRoot,
            @NonNull LoadingView        loadingView) {
        this.root         = root;
        this.appBarLayout      = appBarLayout;
        this.bounceRecyclerView = bounceRecyclerView;
        this.contentRoot  = contentRoot;
        this.loadingView  = loadingView;
    }

    /** Bind an existing view tree */
    @NonNull
    public static WallpaperFragmentBinding bind(@NonNull View view) {
        int id;

        // Assigning id inside the call keeps it naming the lookup being made, which missing then
        // turns into the error text.
        View tbView = ViewBindings.findChildViewById(view, id = ViewIds.appBar);
        if (tbView == null) throw missing(view, id);
        // The app bar view itself is not stored; appBarLayout holds the binding that
        // AppBarBinding.bind builds from it.
        AppBarBinding appBarLayout = AppBarBinding.bind(tbView);

        BounceRecyclerView rv = (BounceRecyclerView) ViewBindings.findChildViewById(view, id = ViewIds.recyclerView);
        if (rv == null) throw missing(view, id);

        // contentRoot is the root view again, cast rather than looked up, so it and getRoot()
        // return the same CoordinatorLayout.
        CoordinatorLayout contentRoot = (CoordinatorLayout) view;

        LoadingView lv = (LoadingView) ViewBindings.findChildViewById(view, id = ViewIds.loadingView);
        if (lv == null) throw missing(view, id);

        return new WallpaperFragmentBinding(
                (CoordinatorLayout) view,
                appBarLayout, rv, contentRoot, lv);
    }

    /** Inflate a brand-new view tree */
    @NonNull
    public static WallpaperFragmentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToParent true needs a non-null parent, as addView below does the attaching.
        View view = inflater.inflate(LayoutIds.coordinatorList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the exception instead of throwing it, so each call site reads as throw missing(...),
     * which lets the compiler see that the path ends.
     */
    private static NullPointerException missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
