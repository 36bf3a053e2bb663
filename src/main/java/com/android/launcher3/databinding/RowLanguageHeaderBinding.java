/*
 * Binds a search header row made of a LinearLayout root, an image action and a text input. inflate
 * builds it from the row_language_header layout, and bind requires both children, throwing with
 * the missing view's resource name otherwise.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.android.launcher3.ViewIds;

public final class RowLanguageHeaderBinding implements ViewBinding {
    private final LinearLayout rootLayout;
    public final LinearLayout inputLayout;
    public final AppCompatEditText searchBarInput;
    public final AppCompatImageView clearSearchAction;

    /**
     * bind passes the same root view as rootLayout and inputLayout, so both fields point to one
     * LinearLayout.
     */
    private RowLanguageHeaderBinding(LinearLayout rootLayout, AppCompatImageView clearSearchAction, LinearLayout inputLayout, AppCompatEditText searchBarInput) {
        this.rootLayout = rootLayout;
        this.clearSearchAction = clearSearchAction;
        this.inputLayout = inputLayout;
        this.searchBarInput = searchBarInput;
    }

    /**
     * The image view is found under the searchIcon id but stored as clearSearchAction. The root is
     * cast to LinearLayout between the two lookups, so a wrong root type fails before the input is
     * searched.
     */
    public static RowLanguageHeaderBinding bind(View rootView) {
        int id = ViewIds.searchIcon;
        AppCompatImageView clearSearchAction = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.searchIcon);

        if (clearSearchAction != null) {
            LinearLayout inputLayout = (LinearLayout) rootView;
            id = ViewIds.searchInput;
            AppCompatEditText searchBarInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, ViewIds.searchInput);

            if (searchBarInput != null) {
                return new RowLanguageHeaderBinding(inputLayout, clearSearchAction, inputLayout, searchBarInput);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RowLanguageHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; attaching happens below and then needs a
        // non-null parent.
        View rootView = inflater.inflate(R.layout.row_language_header, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
