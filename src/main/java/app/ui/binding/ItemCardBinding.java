/*
 * Gives typed access to an item card's title, icon, subtitle, value and badge texts and its
 * content layout. inflate builds the tree from the item card layout, and bind checks each required
 * child in turn, throwing on the first one missing. The root FrameLayout is stored twice, as the
 * private root returned by getRoot and as the public container field, so both always refer to the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.Layouts;
import com.android.launcher3.ViewIds;

public final class ItemCardBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final FrameLayout container;
    public final AppCompatTextView titleText;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView valueText;
    public final AppCompatTextView badgeText;
    public final ConstraintLayout contentLayout;

    /**
     * Only bind calls this, and it passes the root as both rootLayout and container.
     */
    private ItemCardBinding(FrameLayout rootLayout, AppCompatTextView titleText, AppCompatImageView iconImage, AppCompatTextView subtitleText, AppCompatTextView valueText, AppCompatTextView badgeText, FrameLayout container, ConstraintLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.badgeText = badgeText;
        this.container = container;
        this.contentLayout = contentLayout;
    }

    /**
     * Uses the same lookup chain as the other bindings: id is reassigned before each search so
     * that the final exception names the first missing view. Here the lookups pass the ViewIds
     * constant directly rather than id, so the two must be kept equal when editing. The root is
     * cast to FrameLayout after the badge is found and before the content layout is searched. A
     * root of another type therefore fails with ClassCastException at that point, even if
     * itemContent is absent.
     */
    public static ItemCardBinding bind(View rootView) {
        int id = ViewIds.itemTitle;
        AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.itemTitle);

        if (titleText != null) {
            id = ViewIds.itemIcon;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.itemIcon);

            if (iconImage != null) {
                id = ViewIds.itemSubtitle;
                AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.itemSubtitle);

                if (subtitleText != null) {
                    id = ViewIds.itemValue;
                    AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.itemValue);

                    if (valueText != null) {
                        id = ViewIds.itemBadge;
                        AppCompatTextView badgeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.itemBadge);

                        if (badgeText != null) {
                            FrameLayout container = (FrameLayout) rootView;
                            id = ViewIds.itemContent;
                            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, ViewIds.itemContent);

                            if (contentLayout != null) {
                                // container is passed twice, once as the root and once as the
                                // public container field.
                                return new ItemCardBinding(container, titleText, iconImage, subtitleText, valueText, badgeText, container, contentLayout);
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent must be non-null when attachToParent is true; otherwise it only supplies layout
     * params for the inflated root.
     */
    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(Layouts.itemCard, parent, false);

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
