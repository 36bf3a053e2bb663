/*
 * Binds a shimmer placeholder item whose root is a ShimmerFrameLayout. bind finds each child under
 * the root by id, throws on the first one absent, and passes the found views to the private
 * constructor. There is no inflate method here, so callers supply a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.ViewIds;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding for a shimmer placeholder item; the root view is the shimmer container.
 */
public final class ShimmerItemBinding implements ViewBinding {

    private final ShimmerFrameLayout root;

    public final ConstraintLayout infoLayout;
    public final TextView         captionText;
    public final TextView         subtitleText;
    public final TextView         titleText;
    public final TextView         dateText;
    public final View             divider;
    public final CardView         card;
    /**
     * Same object as root; bind passes the cast root view for both.
     */
    public final ShimmerFrameLayout shimmerContainer;
    public final ConstraintLayout actionLayout;

    /**
     * Parameter order differs from field order, and four TextViews sit next to each other, so the
     * call in bind must keep this order or the text fields swap silently.
     */
    private ShimmerItemBinding(
            @NonNull ShimmerFrameLayout root,
            @NonNull CardView            card,
            @NonNull TextView            titleText,
            @NonNull TextView            subtitleText,
            @NonNull TextView            dateText,
            @NonNull ShimmerFrameLayout  shimmerContainer,
            @NonNull View                divider,
            @NonNull TextView            captionText,
            @NonNull ConstraintLayout    infoLayout,
            @NonNull ConstraintLayout    actionLayout) {
        this.root              = root;
        this.card              = card;
        this.titleText         = titleText;
        this.subtitleText      = subtitleText;
        this.dateText          = dateText;
        this.shimmerContainer  = shimmerContainer;
        this.divider           = divider;
        this.captionText       = captionText;
        this.infoLayout        = infoLayout;
        this.actionLayout      = actionLayout;
    }

    @NonNull
    public static ShimmerItemBinding bind(@NonNull View view) {
        int id;

        // findChildViewById searches only below view, so the card and every other id here must
        // belong to a descendant, not the root.
        CardView card = (CardView) ViewBindings.findChildViewById(view, id = ViewIds.shimmerCard);
        if (card == null) throw missing(view, id);

        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.shimmerTitle);
        if (titleText == null) throw missing(view, id);

        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.shimmerSubtitle);
        if (subtitleText == null) throw missing(view, id);

        TextView dateText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.shimmerDate);
        if (dateText == null) throw missing(view, id);

        // The root is cast rather than searched; if it is not a ShimmerFrameLayout,
        // ClassCastException is thrown here, after dateText has passed but before divider is
        // checked.
        ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) view;

        View divider = ViewBindings.findChildViewById(view, id = ViewIds.shimmerDivider);
        if (divider == null) throw missing(view, id);

        TextView captionText = (TextView) ViewBindings.findChildViewById(view, id = ViewIds.shimmerCaption);
        if (captionText == null) throw missing(view, id);

        // infoLayout and actionLayout use ViewIds entries without the shimmer prefix used by the
        // other children.
        ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id = ViewIds.infoLayout);
        if (infoLayout == null) throw missing(view, id);

        ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id = ViewIds.actionLayout);
        if (actionLayout == null) throw missing(view, id);

        // shimmerContainer is passed twice, as root and as the shimmerContainer field.
        return new ShimmerItemBinding(
                shimmerContainer, card, titleText, subtitleText,
                dateText, shimmerContainer, divider, captionText,
                infoLayout, actionLayout);
    }

    /**
     * Returns the exception for bind to throw; the message carries the full resource name from
     * getResourceName, which itself throws Resources.NotFoundException for an id with no name.
     */
    private static NullPointerException missing(View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    @Override
    public ShimmerFrameLayout getRoot() {
        return root;
    }
}
