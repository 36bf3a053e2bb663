/*
 * Binds a FrameLayout root and four required children. inflate creates the view and passes it to
 * bind, which looks up each child in turn and throws at the first one that is absent, using
 * missing to build the message.
 */
package com.android.launcher3.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.android.launcher3.R;

/** Binding for one language of the language picker (layout row_language). */
public final class RowLanguageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A child found by language_row, not the root itself; getRoot returns the FrameLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Bound to language_flag and typed as TextView.
     */
    @NonNull
    public final TextView imgIcon;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final TextView itemNative;

    private RowLanguageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView imgIcon, @NonNull TextView itemTitle, @NonNull TextView itemNative) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.imgIcon = imgIcon;
        this.itemTitle = itemTitle;
        this.itemNative = itemNative;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowLanguageBinding bind(@NonNull View rootView) {
        // Each miss throws at once, so later children are not looked up, and the first missing id
        // in this order is the one reported.
        LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, R.id.language_row);
        if (rootLayout == null) {
            throw missing(rootView, R.id.language_row);
        }
        TextView imgIcon = ViewBindings.findChildViewById(rootView, R.id.language_flag);
        if (imgIcon == null) {
            throw missing(rootView, R.id.language_flag);
        }
        TextView itemTitle = ViewBindings.findChildViewById(rootView, R.id.language_title);
        if (itemTitle == null) {
            throw missing(rootView, R.id.language_title);
        }
        TextView itemNative = ViewBindings.findChildViewById(rootView, R.id.language_native);
        if (itemNative == null) {
            throw missing(rootView, R.id.language_native);
        }
        // The cast runs only after all four lookups succeed, so a root that is not a FrameLayout
        // throws ClassCastException rather than the missing-view error.
        return new RowLanguageBinding((FrameLayout) rootView, rootLayout, imgIcon, itemTitle, itemNative);
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw and the
     * compiler sees that the branch ends there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
