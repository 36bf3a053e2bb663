/*
 * Binds the settings screen built from R.layout.settings_rows: a title, an icon and four OneUIRow
 * rows exposed as both, homeScreen, lockScreen and deleteAction. inflate builds the tree, and bind
 * looks up each child in turn, returning a complete binding or throwing on the first one missing.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;
import com.brisalor.view.row.OneUIRow;

public final class SetWallpaperFragmentBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final OneUIRow both;

    public final OneUIRow homeScreen;

    public final OneUIRow lockScreen;

    public final ImageView icon;

    public final OneUIRow deleteAction;

    public final TextView title;

    private SetWallpaperFragmentBinding(
            ConstraintLayout root,
            OneUIRow both,
            OneUIRow homeScreen,
            OneUIRow lockScreen,
            ImageView icon,
            OneUIRow deleteAction,
            TextView title) {
        this.root = root;
        this.both = both;
        this.homeScreen = homeScreen;
        this.lockScreen = lockScreen;
        this.icon = icon;
        this.deleteAction = deleteAction;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SetWallpaperFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so parent must be non-null whenever attachToParent
        // is true.
        View view = inflater.inflate(R.layout.settings_rows, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return SetWallpaperFragmentBinding.bind(view);
    }

    public static SetWallpaperFragmentBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Fields and ids pair by position: both is first_settings_row, homeScreen is second,
            // lockScreen is third and deleteAction is fourth, so moving an id to another row in
            // the layout changes which field that row lands in.
            id = R.id.first_settings_row;
            OneUIRow both = ViewBindings.findChildViewById(rootView, id);
            if (both == null) {
                break missingId;
            }

            id = R.id.second_settings_row;
            OneUIRow homeScreen = ViewBindings.findChildViewById(rootView, id);
            if (homeScreen == null) {
                break missingId;
            }

            id = R.id.third_settings_row;
            OneUIRow lockScreen = ViewBindings.findChildViewById(rootView, id);
            if (lockScreen == null) {
                break missingId;
            }

            // The icon is looked up before the fourth row, so when both settings_icon and
            // fourth_settings_row are missing, the error names settings_icon.
            id = R.id.settings_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.fourth_settings_row;
            OneUIRow deleteAction = ViewBindings.findChildViewById(rootView, id);
            if (deleteAction == null) {
                break missingId;
            }

            // Reaching this lookup means every earlier one succeeded; the root is cast to
            // ConstraintLayout only in the return below.
            id = R.id.settings_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Constructor argument order matches field order, with icon between lockScreen and deleteAction.
            return new SetWallpaperFragmentBinding((ConstraintLayout) rootView, both, homeScreen, lockScreen, icon, deleteAction, title);
        }
        // Reached only through a break, with id still naming the failed lookup; getResourceName
        // turns it into the package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
