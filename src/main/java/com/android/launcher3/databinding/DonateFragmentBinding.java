/*
 * Binds the list-screen layout's views to typed fields, so a fragment can reach them without
 * searching. bind looks for the app bar, a title text, a bounce scroll view and a recycler, in
 * that order, and returns a binding only when it finds all four. inflate builds the tree from
 * Layouts.listScreen and passes it to bind. The root must itself be a FrameLayout, because it is
 * cast and stored both as the root and as container.
 */
package com.android.launcher3.databinding;

import app.ui.binding.AppBarBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.Layouts;
import com.android.launcher3.ViewIds;
import com.brisalor.bouncy.BounceNestedScrollView;

public final class DonateFragmentBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final AppBarBinding drawer;
    public final TextView donateStatus;
    public final FrameLayout container;
    public final BounceNestedScrollView nestedScrollView;
    public final RecyclerView rvDonates;

    private DonateFragmentBinding(FrameLayout rootLayout, AppBarBinding drawer, TextView donateStatus, FrameLayout container, BounceNestedScrollView nestedScrollView, RecyclerView rvDonates) {
        this.rootLayout = rootLayout;
        this.drawer = drawer;
        this.donateStatus = donateStatus;
        this.container = container;
        this.nestedScrollView = nestedScrollView;
        this.rvDonates = rvDonates;
    }

    /**
     * Before each search the ID is stored in id, so when a search fails the exception names that
     * resource. The nesting means that no later view is searched once one is missing.
     */
    public static DonateFragmentBinding bind(View rootView) {
        int id = ViewIds.appBar;
        View drawerView = ViewBindings.findChildViewById(rootView, id);

        if (drawerView != null) {
            AppBarBinding drawer = AppBarBinding.bind(drawerView);
            id = ViewIds.listTitle;
            TextView donateStatus = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.listTitle);

            if (donateStatus != null) {
                // This view needs no search, since the root itself is the container. The cast
                // throws ClassCastException if the layout's root is not a FrameLayout.
                FrameLayout container = (FrameLayout) rootView;
                id = ViewIds.scrollView;
                BounceNestedScrollView nestedScrollView = (BounceNestedScrollView) ViewBindings.findChildViewById(rootView, ViewIds.scrollView);

                if (nestedScrollView != null) {
                    id = ViewIds.listRecycler;
                    RecyclerView rvDonates = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.listRecycler);

                    if (rvDonates != null) {
                        return new DonateFragmentBinding(container, drawer, donateStatus, container, nestedScrollView, rvDonates);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static DonateFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching and then added by hand. That way the inflated
        // root, not parent, goes to bind, and parent must be non-null when attachToParent is true.
        View rootView = inflater.inflate(Layouts.listScreen, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
