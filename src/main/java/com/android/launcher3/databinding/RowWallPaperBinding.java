/*
 * Binds a ConstraintLayout card holding one required ImageView, card_image. inflate builds the
 * tree from R.layout.image_card, and bind looks up the image, returning a binding or throwing a
 * NullPointerException that names the missing id.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.R;

public final class RowWallPaperBinding implements ViewBinding {

    private final ConstraintLayout root;

    public final ImageView image;

    private RowWallPaperBinding(ConstraintLayout root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RowWallPaperBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.image_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return RowWallPaperBinding.bind(view);
    }

    public static RowWallPaperBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is set before the search so that a miss, breaking out of the block, leaves
            // card_image's id for the error message.
            id = R.id.card_image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The root is cast only after the image is found, so a root of another type still
            // fails here with ClassCastException.
            return new RowWallPaperBinding((ConstraintLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
