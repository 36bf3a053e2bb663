/*
 * Binds the views of the hidden-apps header layout to typed fields, taking its layout and ids from
 * Layouts and ViewIds. inflate inflates the header unattached and passes its root to bind, which
 * looks up the title, subtitle and footer texts in turn. The root becomes both rootLayout and
 * contentLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.Layouts;
import com.android.launcher3.ViewIds;

public final class RowHiddenAppHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final TextView titleText;
    public final AppCompatTextView subtitleText;
    public final TextView footerText;

    private RowHiddenAppHeaderBinding(ConstraintLayout rootLayout, TextView titleText, AppCompatTextView subtitleText, TextView footerText, ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
    }

    public static RowHiddenAppHeaderBinding bind(View rootView) {
        // id is set to each view's id before its lookup, so when a lookup returns null the throw
        // at the end names that view; for example, a missing footer leaves id at
        // ViewIds.headerFooter.
        int id = ViewIds.headerTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.headerTitle);

        if (titleText != null) {
            id = ViewIds.headerSubtitle;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.headerSubtitle);

            if (subtitleText != null) {
                id = ViewIds.headerFooter;
                TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.headerFooter);

                if (footerText != null) {
                    // The root is cast only after all three texts are found, so a missing child is
                    // reported before a wrong root type.
                    ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                    return new RowHiddenAppHeaderBinding(contentLayout, titleText, subtitleText, footerText, contentLayout);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static RowHiddenAppHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so that bind gets the header's own root; it is added to
        // parent by hand when attachToParent is true.
        View rootView = inflater.inflate(Layouts.header, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
