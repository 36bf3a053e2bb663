/*
 * Binds a swipeable list row whose root is an RVSwipeLeftLayout, exposing its content layout,
 * icon, actions layout, divider, check icon, arrow and label. inflate creates the row from the
 * swipe row layout and hands it to bind, which looks up each child in order and constructs the
 * binding only when all are present. The root appears both as the private root behind getRoot and
 * as the public swipeLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.Layouts;
import com.android.launcher3.ViewIds;
import com.brisalor.view.rvrow.RVSwipeLeftLayout;

public final class SwipeRowBinding implements ViewBinding {
    private final RVSwipeLeftLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView iconImage;
    public final LinearLayout actionsLayout;
    /**
     * Typed as plain View because the divider lookup applies no cast, so any view class with that
     * id is accepted.
     */
    public final View divider;
    public final AppCompatImageView checkIcon;
    public final ImageView arrowImage;
    public final TextView labelText;
    public final RVSwipeLeftLayout swipeLayout;

    /**
     * The parameter order puts swipeLayout before labelText, unlike the field order. bind passes
     * the root in both the first and eighth positions.
     */
    private SwipeRowBinding(RVSwipeLeftLayout rootLayout, ConstraintLayout contentLayout, AppCompatImageView iconImage, LinearLayout actionsLayout, View divider, AppCompatImageView checkIcon, ImageView arrowImage, RVSwipeLeftLayout swipeLayout, TextView labelText) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.actionsLayout = actionsLayout;
        this.divider = divider;
        this.checkIcon = checkIcon;
        this.arrowImage = arrowImage;
        this.swipeLayout = swipeLayout;
        this.labelText = labelText;
    }

    /**
     * Each lookup reuses id so that the exception can name the first view not found. The root is
     * cast to RVSwipeLeftLayout after the arrow is found and before the label lookup. A wrong root
     * type therefore fails there with ClassCastException rather than with the missing-view
     * message.
     */
    public static SwipeRowBinding bind(View rootView) {
        int id = ViewIds.rowContent;
        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);

        if (contentLayout != null) {
            id = ViewIds.rowIcon;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

            if (iconImage != null) {
                id = ViewIds.rowActions;
                LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

                if (actionsLayout != null) {
                    id = ViewIds.rowDivider;
                    View divider = ViewBindings.findChildViewById(rootView, id);

                    if (divider != null) {
                        id = ViewIds.rowCheck;
                        AppCompatImageView checkIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);

                        if (checkIcon != null) {
                            id = ViewIds.rowArrow;
                            ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);

                            if (arrowImage != null) {
                                RVSwipeLeftLayout swipeLayout = (RVSwipeLeftLayout) rootView;
                                id = ViewIds.rowLabel;
                                TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);

                                if (labelText != null) {
                                    return new SwipeRowBinding(swipeLayout, contentLayout, iconImage, actionsLayout, divider, checkIcon, arrowImage, swipeLayout, labelText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last assigned id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * When attachToParent is true, the row is added to parent before bind runs, and parent must be
     * non-null in that case.
     */
    public static SwipeRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(Layouts.swipeRow, parent, false);

        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }

    @Override
    public RVSwipeLeftLayout getRoot() {
        return this.rootLayout;
    }
}
