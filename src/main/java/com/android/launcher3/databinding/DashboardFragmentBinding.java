/*
 * Gives typed access to the views of the dashboard_fragment layout. inflate creates the layout
 * detached, optionally adds it to a parent, and passes the root to bind. bind looks up the
 * required child IDs one at a time, nesting each next lookup inside the null check of the one
 * before, and wraps the two included layouts in their own binding objects as it meets them. A
 * DashboardFragmentBinding is built only when every lookup succeeds. Any failed check falls
 * through to one NullPointerException that names the resource of the last ID tried. Each field is
 * final and set once in the constructor, so the binding holds no other state.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.android.launcher3.ViewIds;
import com.brisalor.bouncy.BounceNestedScrollView;
import com.brisalor.view.row.OneUIRow;

import app.ui.binding.AppBarBinding;

/**
 * Binding for the settings dashboard. toolbar and switchRow hold nested bindings for included
 * layouts, not views.
 */
public final class DashboardFragmentBinding implements ViewBinding {
    /**
     * The same object as the view passed to bind, cast to FrameLayout. getRoot returns it, and the
     * field is private, unlike the child views.
     */
    private final FrameLayout rootLayout;
    public final CardView cardView;
    public final OneUIRow firstRow;
    public final DashboardToolbarBinding toolbar;
    public final AppBarBinding switchRow;
    public final OneUIRow row10;
    public final TextView titleText;
    public final OneUIRow row11;
    public final OneUIRow row12;
    public final OneUIRow row13;
    public final OneUIRow row2;
    public final OneUIRow row3;
    public final OneUIRow row4;
    public final OneUIRow row5;
    public final OneUIRow row6;
    public final OneUIRow row7;
    public final OneUIRow row8;
    public final OneUIRow row9;
    /**
     * Found through R.id.ad_layout, while every other lookup in bind uses a ViewIds constant.
     */
    public final FrameLayout adLayout;
    /**
     * Found under the shared scrollView ID. A view of another type there throws ClassCastException
     * at its assignment in bind.
     */
    public final BounceNestedScrollView nestedScrollView;

    /**
     * Parameter order follows the lookup order in bind rather than field order, and the root
     * appears twice.
     */
    private DashboardFragmentBinding(FrameLayout rootLayout, OneUIRow firstRow, CardView cardView, DashboardToolbarBinding toolbar, AppBarBinding switchRow, OneUIRow row2, OneUIRow row3, OneUIRow row4, FrameLayout adLayout, OneUIRow row5, OneUIRow row6, BounceNestedScrollView nestedScrollView, OneUIRow row7, OneUIRow row8, OneUIRow row9, OneUIRow row10, TextView titleText, OneUIRow row11, OneUIRow row12, OneUIRow row13) {
        // Each argument goes to the field of the same name. Most of them are OneUIRow, so swapping
        // two row arguments would still compile but cross those fields.
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.cardView = cardView;
        this.toolbar = toolbar;
        this.switchRow = switchRow;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.adLayout = adLayout;
        this.row5 = row5;
        this.row6 = row6;
        this.nestedScrollView = nestedScrollView;
        this.row7 = row7;
        this.row8 = row8;
        this.row9 = row9;
        this.row10 = row10;
        this.titleText = titleText;
        this.row11 = row11;
        this.row12 = row12;
        this.row13 = row13;
    }

    /**
     * findChildViewById is generic, so each view's type comes from its assignment target. A view
     * of the wrong type still throws ClassCastException at that assignment. Each lookup runs only
     * after the previous one succeeded, and id names the first missing view.
     */
    public static DashboardFragmentBinding bind(View rootView) {
        // id is set just before each lookup. When a check fails, id still holds the ID that was
        // not found, and the throw at the end turns it into a resource name.
        int id = ViewIds.settingsFirstRow;
        OneUIRow firstRow = ViewBindings.findChildViewById(rootView, id);

        // Example: if row5 is absent, control leaves the nesting at the row5 check with id equal
        // to ViewIds.settingsRow5. The message then names that resource, and the views after it
        // are never looked up.
        if (firstRow != null) {
            id = ViewIds.settingsCard;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);

            if (cardView != null) {
                id = ViewIds.settingsToolbar;
                // The included layout is found as a plain View and handed to
                // DashboardToolbarBinding.bind. Anything thrown there leaves this method before the
                // remaining lookups run.
                View toolbar = ViewBindings.findChildViewById(rootView, id);

                if (toolbar != null) {
                    // DashboardToolbarBinding.bind requires its own ad_loading child. A toolbar
                    // include without it throws from there, naming ad_loading rather than an ID
                    // from this method.
                    DashboardToolbarBinding toolbarBinding = DashboardToolbarBinding.bind(toolbar);
                    id = ViewIds.appBar;
                    // This is the same appBar ID that ListScreenBinding uses, but here the view is
                    // bound through AppBarBinding.
                    View switchRow = ViewBindings.findChildViewById(rootView, id);

                    if (switchRow != null) {
                        // Built before row2 is looked up, so this nested binding is created even
                        // when a later view is missing and the method ends up throwing.
                        AppBarBinding appBarBinding = AppBarBinding.bind(switchRow);
                        id = ViewIds.settingsRow2;
                        OneUIRow row2 = ViewBindings.findChildViewById(rootView, id);

                        if (row2 != null) {
                            id = ViewIds.settingsRow3;
                            OneUIRow row3 = ViewBindings.findChildViewById(rootView, id);

                            if (row3 != null) {
                                id = ViewIds.settingsRow4;
                                OneUIRow row4 = ViewBindings.findChildViewById(rootView, id);

                                if (row4 != null) {
                                    // adLayout sits between row4 and row5 in lookup order, and its
                                    // position in the constructor call follows that order.
                                    id = R.id.ad_layout;
                                    FrameLayout adLayout = ViewBindings.findChildViewById(rootView, id);

                                    if (adLayout != null) {
                                    id = ViewIds.settingsRow5;
                                    OneUIRow row5 = ViewBindings.findChildViewById(rootView, id);

                                    if (row5 != null) {
                                        id = ViewIds.settingsRow6;
                                        OneUIRow row6 = ViewBindings.findChildViewById(rootView, id);

                                        if (row6 != null) {
                                            // The scrollView ID is shared with ListScreenBinding,
                                            // and both expect a BounceNestedScrollView there.
                                            id = ViewIds.scrollView;
                                            // The type comes from the assignment target, as in the
                                            // other lookups. The value must really be a
                                            // BounceNestedScrollView, or the implicit cast fails
                                            // here.
                                            BounceNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);

                                            if (nestedScrollView != null) {
                                                id = ViewIds.settingsRow7;
                                                OneUIRow row7 = ViewBindings.findChildViewById(rootView, id);

                                                if (row7 != null) {
                                                    id = ViewIds.settingsRow8;
                                                    OneUIRow row8 = ViewBindings.findChildViewById(rootView, id);

                                                    if (row8 != null) {
                                                        id = ViewIds.settingsRow9;
                                                        OneUIRow row9 = ViewBindings.findChildViewById(rootView, id);

                                                        if (row9 != null) {
                                                            id = ViewIds.settingsRow10;
                                                            OneUIRow row10 = ViewBindings.findChildViewById(rootView, id);

                                                            if (row10 != null) {
                                                                id = ViewIds.settingsTitle;
                                                                // The only plain TextView in the layout. It is
                                                                // checked between row10 and row11, so a missing
                                                                // title is reported only when row10 and every view
                                                                // before it exist.
                                                                TextView titleText = ViewBindings.findChildViewById(rootView, id);

                                                                if (titleText != null) {
                                                                    id = ViewIds.settingsRow11;
                                                                    OneUIRow row11 = ViewBindings.findChildViewById(rootView, id);

                                                                    if (row11 != null) {
                                                                        id = ViewIds.settingsRow12;
                                                                        OneUIRow row12 = ViewBindings.findChildViewById(rootView, id);

                                                                        if (row12 != null) {
                                                                            id = ViewIds.settingsRow13;
                                                                            OneUIRow row13 = ViewBindings.findChildViewById(rootView, id);

                                                                            if (row13 != null) {
                                                                                // rootView is cast only here, after every child was
                                                                                // found, so a non-FrameLayout root throws
                                                                                // ClassCastException only when the layout is
                                                                                // otherwise complete. The arguments follow the
                                                                                // constructor's parameter order, not the field
                                                                                // declaration order.
                                                                                return new DashboardFragmentBinding((FrameLayout) rootView, firstRow, cardView, toolbarBinding, appBarBinding, row2, row3, row4, adLayout, row5, row6, nestedScrollView, row7, row8, row9, row10, titleText, row11, row12, row13);
                                    }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached after any failed null check. getResourceName resolves id against the root's
        // resources and throws Resources.NotFoundException if id is not a valid resource ID.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent supplies layout params while inflating. It is attached only when attachToParent is
     * true, and it must then be non-null.
     */
    public static DashboardFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root instead of parent, which bind needs.
        // Attaching is done by hand below.
        View rootView = inflater.inflate(R.layout.dashboard_fragment, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so it stays in parent even when bind then throws
            // for a missing view.
            parent.addView(rootView);
        }
        // All validation happens in bind. inflate adds no checks of its own, so a broken layout
        // fails the same way whether it is inflated here or bound directly.
        return bind(rootView);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }
}
